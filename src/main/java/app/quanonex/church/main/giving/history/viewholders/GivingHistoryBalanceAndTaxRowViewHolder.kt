/*
 * Fills the balance-and-tax row of the giving history list: the balance is always shown as
 * currency, and the tax section is shown only when a total tax amount exists. A direct-debit
 * warning flag decides whether the info icon is a red exclamation or a dark-gray info icon. Taps
 * on the tax container go to a callback that the owner sets.
 */
package app.quanonex.church.main.giving.history.viewholders

import android.view.View

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.widget.recyclerview.colorStateList
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGivingHistoryBalanceAndTaxBinding
import app.quanonex.church.main.giving.history.GivingHistoryBalanceAndTaxViewModel

class GivingHistoryBalanceAndTaxRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowGivingHistoryBalanceAndTaxBinding.bind(itemView)

    /**
     * Stays null until the owner assigns it, and while it is null a tap on the tax container does
     * nothing.
     */
    var onTaxOverViewButtonClicked: (() -> Unit)? = null

    init {
        // The listener is attached once, here, so rebinding never stacks listeners. The callback
        // is read at tap time, so it can be assigned or replaced later.
        binding.givingHistoryBalanceAndTaxRowTaxContainer.setOnClickListener { onTaxContainerClick() }
    }

    private fun onTaxContainerClick() {
        onTaxOverViewButtonClicked?.invoke()
    }

    fun updateWith(viewModel: GivingHistoryBalanceAndTaxViewModel) {
        binding.apply {
            givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView.text = viewModel.balance.formatAsCurrency()
            // A null total hides the whole tax container. The overview and amount texts below are
            // still set, and the amount text becomes null.
            givingHistoryBalanceAndTaxRowTaxContainer.isVisible = viewModel.totalTaxAmount != null
            givingHistoryBalanceAndTaxRowTaxOverviewTextView.text = getString(R.string.giving_history_balance_and_tax_tax_overview_text, viewModel.taxOverviewYear)
            givingHistoryBalanceAndTaxRowTaxAmountTextView.text = viewModel.totalTaxAmount?.formatAsCurrency()
            // The icon and the tint below check the same flag, so the red tint always goes with
            // the exclamation icon.
            givingHistoryBalanceAndTaxRowInfoImageView.setImageResource(if (viewModel.mustShowDirectDebitTaxesWarning) R.drawable.ic_exclamation else R.drawable.ic_info)
            givingHistoryBalanceAndTaxRowInfoImageView.imageTintList = colorStateList(if (viewModel.mustShowDirectDebitTaxesWarning) R.color.red else R.color.darkgray)
        }
    }
}
