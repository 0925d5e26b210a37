/*
 * Fills a receipt foot-note row from a ReceiptFootNote and picks its layout by whether a value is
 * present. With a value, the key is start-aligned next to the value. Without one, the key is
 * centered, its end margin widens and the value view is hidden.
 */
package app.quanonex.church.main.giving.moneytransfer

import android.view.Gravity
import android.view.View

import androidx.core.view.isVisible

import app.quanonex.church.common.extension.android.setMarginEnd
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowReceiptFootNoteBinding

class ReceiptFootNoteRowViewHolder(itemView: View) : BetterViewHolder(itemView) {
    private val binding = RowReceiptFootNoteBinding.bind(itemView)

    fun updateWith(viewModel: ReceiptFootNote) {
        val hasValue = viewModel.value != null
        binding.keyTextView.text = viewModel.key
        binding.keyTextView.gravity = if (hasValue) Gravity.START else Gravity.CENTER
        binding.keyTextView.setMarginEnd(if (hasValue) dp(8) else dp(24))
        // Set even when null, so a recycled row clears text from an earlier item.
        binding.valueTextView.text = viewModel.value
        binding.valueTextView.isVisible = hasValue
    }
}
