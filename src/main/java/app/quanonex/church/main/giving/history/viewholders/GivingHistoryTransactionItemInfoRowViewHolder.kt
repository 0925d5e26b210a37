/*
 * Binds one key/value line of the transaction details. On every bind it sets both texts and the
 * key label's top and bottom margins from the caller's values.
 */
package app.quanonex.church.main.giving.history.viewholders

import android.view.View

import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGivingHistoryTransactionInfoItemBinding

class GivingHistoryTransactionItemInfoRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowGivingHistoryTransactionInfoItemBinding.bind(itemView)

    /**
     * Overridden to false, so the base holder's divider flag is off for these rows.
     */
    override var hasDivider: Boolean = false

    fun updateWith(
        key: String,
        value: String? = null,
        marginTop: Int,
        marginBottom: Int
    ) {
        binding.apply {
            // Texts
            givingHistoryTransactionInfoKeyTextView.text = key
            // When the value is omitted it defaults to null, which clears the text. A recycled
            // holder therefore never keeps the value from the previous row.
            givingHistoryTransactionInfoValueTextView.text = value

            // Spacing
            givingHistoryTransactionInfoKeyTextView.setMarginTop(marginTop)
            // Both margins are set on each bind, because a recycled holder would otherwise keep
            // the spacing from the previous row.
            givingHistoryTransactionInfoKeyTextView.setMarginBottom(marginBottom)
        }
    }
}
