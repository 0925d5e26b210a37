/*
 * Provides a generic popup menu that lists text rows, each tied to an id of type T, and reports
 * the chosen id. Callers fill the list through updateWith, then call show to wrap this view in a
 * focusable PopupWindow below an anchor. Tapping a row invokes onViewModelSelected with that row's
 * id and dismisses the window through hide. The view serves as its own data source and delegate
 * for the inner list, so one mutable list backs the row count, the binding of each row and the
 * selection lookup.
 */
package app.quanonex.church.common.ui.popupmenu

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.PopupMenuWithRecyclerViewBinding

class PopupMenuWithRecyclerView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    class DiffCallback<T>(
        private val oldItems: List<PopupMenuItem<T>>,
        private val newItems: List<PopupMenuItem<T>>,
    ) : BetterDiffCallback<PopupMenuItem<T>>(oldItems, newItems) {

        /**
         * Both checks use full data class equality on id and text. An item whose text changes is
         * therefore treated as a different item, not as an in-place update.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
    }

    data class PopupMenuItem<T>(
        val id: T,
        val text: SpannableString,
    )

    // Properties
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    private val binding = PopupMenuWithRecyclerViewBinding.inflate(layoutInflater, this, true)
    /**
     * This list is replaced in full only inside updateWith. The row count, binding and selection
     * all read from it.
     */
    private val viewModels = mutableListOf<PopupMenuItem<T>>()
    /**
     * The window is null until the first call to show. Each call to show replaces it with a new
     * window, and hide dismisses the one stored here.
     */
    private var popupWindow: PopupWindow? = null

    var onViewModelSelected: ((id: T) -> Unit)? = null

    // Initialization
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    init {
        binding.recyclerView.dataSource = this
        binding.recyclerView.delegate = this
    }

    // Actions
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    fun hide() {
        popupWindow?.dismiss()
    }

    fun show(anchor: View, width: Int? = null) {
        // A null width falls back to WRAP_CONTENT, and the height always wraps its content. The
        // fourth argument makes the window focusable. The elevation is converted from 4 dp to
        // pixels.
        popupWindow = PopupWindow(this, width ?: ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            elevation = this@PopupMenuWithRecyclerView.dp(4f).toFloat()
        }
        popupWindow?.setBackgroundDrawable(drawable(R.drawable.padding_min))
        // showAsDropDown places the window at the anchor's bottom-left corner with no extra
        // offset.
        popupWindow?.showAsDropDown(anchor, 0, 0)
    }

    fun updateWith(newViewModels: List<PopupMenuItem<T>>) {
        // The current items are copied before the diff, so the old list stays intact while the
        // block clears and refills viewModels.
        binding.recyclerView.notifyDataSetChanged(
            DiffCallback(oldItems = viewModels.toList(), newItems = newViewModels)
        ) {
            viewModels.clear()
            viewModels.addAll(newViewModels)
        }
    }

    // BetterRecyclerView
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return viewModels.count()
    }

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder {
        return PopupMenuItemRowViewHolder(itemView)
    }

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        val item = viewModels.getOrNull(position) ?: return
        (viewHolder as? PopupMenuItemRowViewHolder)?.updateWith(item.text)
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // Every row shares one layout id as its view type, so each holder is built as
        // PopupMenuItemRowViewHolder.
        return R.layout.row_popup_menu_item
    }

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // A position with no item returns early. The callback is not invoked and the popup stays
        // open.
        val item = viewModels.getOrNull(position) ?: return
        // The id is reported before the window is dismissed, so the callback runs while the popup
        // is still showing.
        onViewModelSelected?.invoke(item.id)
        hide()
    }
}
