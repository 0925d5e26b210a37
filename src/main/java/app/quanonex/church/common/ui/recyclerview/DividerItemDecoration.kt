/*
 * Reserves space under list rows and paints a drawable line in it. getItemOffsets and onDraw both
 * ask hasDivider, so a gap appears only where a line is drawn. The drawable's intrinsic height
 * sets both the gap and the line's thickness. With no drawable set, there is no gap and nothing is
 * drawn.
 */
package app.quanonex.church.common.ui.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider below every row but the last, inset from the left and right,
 * except below rows whose view holder has no divider and in horizontal lists
 */
class DividerItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    var dividerLeftInset = 0
    var dividerRightInset = 0

    private var divider: Drawable? = null

    fun setDivider(divider: Drawable?) {
        this.divider = divider
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) divider?.intrinsicHeight ?: 0 else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val left = parent.paddingLeft + dividerLeftInset
        val right = parent.width - parent.paddingRight - dividerRightInset
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            // Bottom margin and translationY are added so the line sits below the row's margin and
            // follows the row while it moves during item animations.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin + child.translationY.toInt()
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            // Row opacity carries over, so a row at alpha 0.5 draws its divider at 127 of 255.
            divider.alpha = (child.alpha * 255).toInt()
            divider.draw(canvas)
        }
    }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        val viewHolder = parent.getChildViewHolder(view) as? BetterViewHolder
        if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) return false
        // With 4 items only positions 0 to 2 get a line. Views not bound to a position get none,
        // and holders that are not BetterViewHolder count as having one.
        return position != RecyclerView.NO_POSITION && position < itemCount - 1 && viewHolder?.hasDivider != false
    }
}
