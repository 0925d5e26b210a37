/*
 * Lays out items in a grid, choosing a uniform grid or a staggered one from XML attributes when
 * the view is created. The init block reads the flag, column count and spacing. It installs the
 * matching layout manager, then sets numberOfColumns so the setter pushes the count into that
 * manager. Both managers implement the nested LayoutManager interface, which maps an IndexPath row
 * to a grid column and row using the section's column count. A spacing decoration then pads each
 * item.
 */
package app.quanonex.church.common.ui.recyclerview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.quanonex.church.R

class EasyGridRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : EasyRecyclerView(context, attrs, defStyleAttrs) {


    /**
     * The setter forwards the value to the current manager's spanCount. If the manager is neither
     * grid type, only this field changes.
     */
    var numberOfColumns = 1
        set(value) {
            field = value
            when (layoutManager) {
                is UniformGridLayoutManager -> {
                    (layoutManager as UniformGridLayoutManager).numberOfColumns = value
                }
                is AsymmetricGridLayoutManager -> {
                    (layoutManager as AsymmetricGridLayoutManager).numberOfColumns = value
                }
            }
        }


    init {

        var isAsymmetric = false
        var columns = 1

        var spacing = 0
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.GridRecyclerView, 0, 0)
            // Styleable indices: 0 = inter item spacing, 1 = asymmetric, 2 = number of columns
            isAsymmetric = typedArray.getBoolean(R.styleable.GridRecyclerView_isAsymmetric, false)
            // Falls back to one column when the attribute is absent, and also when attrs is null.
            columns = typedArray.getInt(R.styleable.GridRecyclerView_numberOfColumns, 1)
            spacing = typedArray.getDimensionPixelOffset(R.styleable.GridRecyclerView_android_spacing, 0)
            typedArray.recycle()
        }

        layoutManager = if (isAsymmetric) AsymmetricGridLayoutManager() else UniformGridLayoutManager()
        // This must run after layoutManager is assigned, because the setter writes into whichever
        // manager is current. Otherwise the manager keeps its initial three spans.
        numberOfColumns = columns
        addItemDecoration(if (isAsymmetric) AsymmetricSpacingItemDecoration(spacing) else DefaultSpacingItemDecoration(spacing))
    }


    inner class UniformGridLayoutManager : GridLayoutManager(context, 3), LayoutManager {

        var numberOfColumns: Int
            get() = spanCount
            set(value) {
                spanCount = value
            }

        override fun numberOfGridColumnsInSection(section: Int): Int = numberOfColumns
        /**
         * This is ceiling division of the section's row count by the column count. For example, 7
         * rows in 3 columns gives (6 / 3) + 1 = 3 grid rows.
         */
        override fun numberOfGridRowsInSection(section: Int): Int = ((this@EasyGridRecyclerView.numberOfRowsInSection(section) - 1) / this.numberOfColumns) + 1

        init {
            // Section headers span the full row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // A section header takes every span, so it fills a row alone. Other items take one
                // span each.
                override fun getSpanSize(position: Int): Int = if (this@EasyGridRecyclerView.isSectionHeader(position)) this@UniformGridLayoutManager.numberOfColumns else 1
            }
        }

        override fun isAutoMeasureEnabled() = true

    }

    /**
     * This manager installs no span lookup, so headers get no full-row span here.
     */
    inner class AsymmetricGridLayoutManager : StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL), LayoutManager {

        var numberOfColumns: Int
            get() = spanCount
            set(value) {
                spanCount = value
            }

        override fun numberOfGridColumnsInSection(section: Int): Int = numberOfColumns
        override fun numberOfGridRowsInSection(section: Int): Int = ((this@EasyGridRecyclerView.numberOfRowsInSection(section) - 1) / this.numberOfColumns) + 1

        override fun isAutoMeasureEnabled() = true

    }


    interface LayoutManager {

        fun numberOfGridColumnsInSection(section: Int): Int
        fun numberOfGridRowsInSection(section: Int): Int

        fun gridColumnForIndexPath(indexPath: IndexPath): Int = indexPath.row % numberOfGridColumnsInSection(indexPath.section)
        fun gridRowForIndexPath(indexPath: IndexPath): Int = indexPath.row / numberOfGridColumnsInSection(indexPath.section)

        fun isInFirstColumn(indexPath: IndexPath): Boolean = (gridColumnForIndexPath(indexPath) == 0)
        fun isInFirstRow(indexPath: IndexPath): Boolean = (gridRowForIndexPath(indexPath) == 0)
        fun isInLastColumn(indexPath: IndexPath): Boolean = (gridColumnForIndexPath(indexPath) == numberOfGridColumnsInSection(indexPath.section) - 1)
        /**
         * The last row comes from the ceiling count. With 7 rows and 3 columns, grid row 2 is last
         * even though it holds only one item.
         */
        fun isInLastRow(indexPath: IndexPath): Boolean = (gridRowForIndexPath(indexPath) == numberOfGridRowsInSection(indexPath.section) - 1)

    }

    class DefaultSpacingItemDecoration(var interItemSpacing: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(insets: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(insets, view, parent, state)

            // Other parents keep the zero offsets set by super.
            if (parent !is EasyRecyclerView) return

            // Every side gets the same inset, so neighbouring items end up two spacings apart
            // while outer edges get one.
            insets.set(interItemSpacing, interItemSpacing, interItemSpacing, interItemSpacing)
        }

    }

    class AsymmetricSpacingItemDecoration(var interItemSpacing: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(insets: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(insets, view, parent, state)

            if (parent !is EasyRecyclerView) return
            // Section header views keep zero offsets, so only the other items are padded.
            if (view.id == R.id.easyRecyclerViewSectionHeader) return

            insets.set(interItemSpacing, interItemSpacing, interItemSpacing, interItemSpacing)
        }

    }

}
