/*
 * Shows a receipt as a title, a recycler list of receipt rows and a pulsing circle image. The view
 * is both data source and delegate of its BetterRecyclerView, and it owns the backing list of
 * rows. updateWith sets the title and passes the recycler a diff of the old and new rows; the
 * recycler swaps the list through the updateData callback. viewTypeForRow picks a layout id for
 * each row, viewHolderForItemView maps that id back to a holder class, and
 * prepareViewHolderForDisplay binds only model and holder pairs that match.
 */
package app.quanonex.church.main.giving.moneytransfer

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.MoneyTransferReceiptViewBinding

class MoneyTransferReceiptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    /**
     * Inflated and attached to this layout during construction, so the init block can already
     * reach its views.
     */
    private val binding = MoneyTransferReceiptViewBinding.inflate(layoutInflater, this, true)
    private val viewModels = mutableListOf<ReceiptViewModel>()

    init {
        // With no item animator, changes applied from the diff show up without the recycler's
        // default item animations.
        binding.moneyTransferReceiptRecyclerView.itemAnimator = null
        binding.moneyTransferReceiptRecyclerView.dataSource = this
        binding.moneyTransferReceiptRecyclerView.delegate = this
        // Started once at construction and never cancelled in this class, so the pulse runs as
        // long as the view exists.
        animateHeartImage()
    }

    private fun animateHeartImage() {
        // Each holder gives only an end value, so the scale goes from its current value (1 unless
        // changed) to 0.85 and back over 1.5 s per direction, repeating forever.
        val animation = ObjectAnimator.ofPropertyValuesHolder(binding.moneyTransferReceiptOuterCircleImageView,
                PropertyValuesHolder.ofFloat("scaleX", 0.85f),
                PropertyValuesHolder.ofFloat("scaleY", 0.85f))
        animation.duration = 1500
        animation.interpolator = AccelerateDecelerateInterpolator()
        animation.repeatCount = ValueAnimator.INFINITE
        animation.repeatMode = ValueAnimator.REVERSE
        animation.start()
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return viewModels.size
    }

    fun updateWith(title: String, newReceiptItems: List<ReceiptViewModel>) {
        binding.moneyTransferReceiptTitleTextView.text = title

        // The old list is a snapshot, because the backing list is replaced once the diff is applied
        binding.moneyTransferReceiptRecyclerView.notifyDataSetChanged(
                DiffCallback(oldList = viewModels.toList(), newList = newReceiptItems),
                updateData = {
                    viewModels.clear()
                    viewModels.addAll(newReceiptItems)
                })
    }

    /**
     * viewType is the layout id from viewTypeForRow, so any id other than the footnote layout gets
     * an item holder.
     */
    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder {
        return when (viewType) {
            R.layout.money_transfer_receipt_footnote_row_view -> ReceiptFootNoteRowViewHolder(itemView)
            else -> ReceiptItemRowViewHolder(itemView)
        }
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // An out-of-range position yields null, which is not a footnote and so gets the item
        // layout.
        val receiptViewModel = viewModels.elementAtOrNull(position)
        return if (receiptViewModel is ReceiptFootNote) {
            R.layout.money_transfer_receipt_footnote_row_view
        } else {
            R.layout.money_transfer_receipt_item_row_view
        }
    }

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder,
                                             position: Int) {
        // Rows out of range are skipped, and a model that is neither ReceiptItem nor
        // ReceiptFootNote leaves its holder unbound.
        val receiptViewModel = viewModels.elementAtOrNull(position) ?: return
        if (receiptViewModel is ReceiptItem && viewHolder is ReceiptItemRowViewHolder) {
            viewHolder.updateWith(receiptViewModel)
        } else if (receiptViewModel is ReceiptFootNote && viewHolder is ReceiptFootNoteRowViewHolder) {
            viewHolder.updateWith(receiptViewModel)
        }
    }

    /**
     * Rows count as the same item when their ids match, and are rebound only when the view models
     * differ by equals.
     */
    class DiffCallback(oldList: List<ReceiptViewModel>,
                       newList: List<ReceiptViewModel>) :
            BetterDiffCallback<ReceiptViewModel>(oldList, newList) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldViewModel = oldList.elementAtOrNull(oldItemPosition)
            val newViewModel = newList.elementAtOrNull(newItemPosition)
            // If both positions are out of range, null equals null, so they count as the same
            // item.
            return oldViewModel?.id == newViewModel?.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldViewModel = oldList.elementAtOrNull(oldItemPosition)
            val newViewModel = newList.elementAtOrNull(newItemPosition)
            return oldViewModel == newViewModel
        }
    }
}
