package app.quanonex.church.common.ui.recyclerview

import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.drawable

open class BetterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open var hasDivider = true

    fun getBackgroundDrawable(isFirstInSection: Boolean,
                              isLastInSection: Boolean,
                              useChurchSpecificHighlight: Boolean = false
    ): Drawable? {

        // Picks the background by the item's place in its section,
        // with or without the church specific highlight.
        return when {
            // The highlighted branches come first, so the highlight wins. In each group,
            // first-and-last must come before first alone or last alone, or a single row would get
            // the top or bottom background.
            useChurchSpecificHighlight && isFirstInSection && isLastInSection -> this
                .drawable(R.drawable.list_item_background_single_highlighted)
            useChurchSpecificHighlight && isFirstInSection -> this
                .drawable(R.drawable.list_item_background_top_highlighted)
            useChurchSpecificHighlight && isLastInSection -> this
                .drawable(R.drawable.list_item_background_bottom_highlighted)
            useChurchSpecificHighlight -> this
                .drawable(R.drawable.list_item_background_middle_highlighted)
            isFirstInSection && isLastInSection -> this
                .drawable(R.drawable.list_item_background_single)
            isFirstInSection -> this
                .drawable(R.drawable.list_item_background_top)
            isLastInSection -> this
                .drawable(R.drawable.list_item_background_bottom)
            else -> this
                .drawable(R.drawable.list_item_background_middle)
        }
    }

    val hasOnLongClickListener: Boolean
        get() = longClickListener != null

    private var longClickListener: ((View) -> Unit)? = null

    open fun setOnClickListener(onClickListener: ((View) -> Unit)?) {
        // A null argument still installs a listener, which makes the item view clickable.
        itemView.setOnClickListener { view ->
            onClickListener?.invoke(view)
        }
    }

    open fun setOnLongClickListener(onLongClickListener: ((View) -> Unit)?) {
        this.longClickListener = onLongClickListener

        // Returning true consumes the long click, so no click follows it. Passing null still
        // installs a consuming listener.
        itemView.setOnLongClickListener { view ->
            onLongClickListener?.invoke(view)
            true
        }
    }

    /**
     * Called when the holder is bound to a position.
     * By default it does not do anything.
     */
    open fun prepareForDisplay() {}

    /**
     * Called when the holder is recycled by the adapter.
     * By default it does not do anything.
     */
    open fun prepareForReuse() {}
}
