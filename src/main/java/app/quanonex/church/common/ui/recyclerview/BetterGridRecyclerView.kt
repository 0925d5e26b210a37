package app.quanonex.church.common.ui.recyclerview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.quanonex.church.common.extension.android.screenWidthInPixels

class BetterGridRecyclerView @JvmOverloads constructor(
    context: Context, attrs:
    AttributeSet? = null,
    defStyleAttr: Int = 0
) : BetterRecyclerView(context, attrs, defStyleAttr) {

    companion object {
        fun calculateInterItemSpacing(
            parent: ViewGroup,
            itemWidth: Int,
            numberOfColumns: Int,
            additionalMargin: Int = 0
        ): Int {
            val parentWidth =
                if (parent.width > 0) {
                    parent.width
                } else {
                    // In case we are not able to get the width of the parent
                    // because it hasn't been rendered on screen, we get the screen's width
                    parent.screenWidthInPixels
                }
            return (parentWidth - additionalMargin - (itemWidth * numberOfColumns)) / (numberOfColumns + 1)
        }
    }

    /**
     * The grid is uniform when all the rows have the same amount of items as the rest. The width of the items is allowed to differ, but the height must be the same.
     *
     * eg:
     * | .     |    . |   ... |
     * | .. |  .. |     . |
     */
    fun initialiseUniform(numberOfColumns: Int, itemWidth: Int) {
        layoutManager = UniformGridLayoutManager(numberOfColumns)
        addItemDecoration(DefaultSpacingItemDecoration(numberOfColumns, itemWidth))
    }

    inner class UniformGridLayoutManager(numberOfColumns: Int) :
        GridLayoutManager(context, numberOfColumns) {
        override fun isAutoMeasureEnabled(): Boolean = true
    }

    /**
     * An asymmetric grid is a grid where the rows can each have a different amount of items. The height and width can differ per item.
     * eg:
     * | ....... |
     * | .. |  .. | ..|
     */
    fun initialiseStaggered(numberOfColumns: Int, interItemSpacing: Int) {
        layoutManager = AsymmetricGridLayoutManager(numberOfColumns)
        addItemDecoration(AsymmetricSpacingItemDecoration(interItemSpacing))
    }

    inner class AsymmetricGridLayoutManager(numberOfColumns: Int) : StaggeredGridLayoutManager(
        numberOfColumns, VERTICAL
    ) {
        override fun isAutoMeasureEnabled(): Boolean = true
    }

    class AsymmetricSpacingItemDecoration(var interItemSpacing: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent !is BetterGridRecyclerView) return

            // The same spacing on every side of each item.
            outRect.set(interItemSpacing, interItemSpacing, interItemSpacing, interItemSpacing)
        }
    }

    class DefaultSpacingItemDecoration(
        private val numberOfColumns: Int,
        private val itemWidth: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            recyclerView: RecyclerView,
            state: RecyclerView.State
        ) {
            if (recyclerView !is BetterGridRecyclerView) return

            // When the recyclerView has no width yet, measure against its parent instead.
            val parent = if (recyclerView.width > 0) {
                recyclerView
            } else {
                recyclerView.parent as? ViewGroup
            } ?: return

            // Measuring against the parent requires subtracting the recyclerView's own margins.
            val margin = if (recyclerView.width > 0) {
                0
            } else {
                ((recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) +
                        ((recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
            }

            val interItemSpacing = calculateInterItemSpacing(
                parent,
                itemWidth,
                numberOfColumns,
                margin
            )

            val column = recyclerView.getChildAdapterPosition(view) % numberOfColumns

            outRect.left = interItemSpacing - column * interItemSpacing / numberOfColumns
            outRect.right = (column + 1) * interItemSpacing / numberOfColumns

            outRect.bottom = interItemSpacing

            outRect.top = if (recyclerView.getChildAdapterPosition(view) < numberOfColumns) {
                interItemSpacing
            } else {
                0
            }
        }
    }
}
