/*
 * Copies a ReceiptItem's key and value into the two text views of a bound receipt item row, with
 * no layout changes.
 */
package app.quanonex.church.main.giving.moneytransfer

import android.view.View

import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowReceiptItemBinding

class ReceiptItemRowViewHolder(itemView: View) : BetterViewHolder(itemView) {
    private val binding = RowReceiptItemBinding.bind(itemView)

    fun updateWith(receiptItem: ReceiptItem) {
        binding.receiptItemKeyTextView.text = receiptItem.key
        binding.receiptItemValueTextView.text = receiptItem.value
    }
}
