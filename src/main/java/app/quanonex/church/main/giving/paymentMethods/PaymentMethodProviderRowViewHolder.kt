/*
 * Binds a PaymentMethodProviderViewModel to a provider row view. updateWith sets the bottom
 * margin, the name and the optional transaction costs, then calls updateSelectedState.
 * updateSelectedState touches only the background and the check-box image, so selection can be
 * refreshed without rebinding the text.
 */
package app.quanonex.church.main.giving.paymentMethods

import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.drawable
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowPaymentMethodProviderBinding

class PaymentMethodProviderRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowPaymentMethodProviderBinding.bind(itemView)

    fun updateWith(viewModel: PaymentMethodProviderViewModel) {
        // Only the last item gets a 16 dp bottom margin; every other row is reset to 0 so a
        // recycled view does not keep a stale margin.
        binding.root.setMarginBottom(if (viewModel.isLastItem) dp(16) else 0)
        binding.nameTextView.text = viewModel.paymentMethodProvider.name
        binding.transactionCostsTextView.text = if (viewModel.showTransactionCosts) viewModel.paymentMethodProvider.getFormattedTransactionCosts() else null

        updateSelectedState(viewModel)
    }

    fun updateSelectedState(viewModel: PaymentMethodProviderViewModel) {
        binding.root.background = drawable(if (viewModel.isSelected) R.drawable.btn_checkbox_square else R.drawable.bg_payment_method_border_not_selected)
        // INVISIBLE rather than GONE keeps the check box's space, so the row layout does not shift
        // when selection toggles.
        binding.checkBoxImageView.visibility = if (viewModel.isSelected) View.VISIBLE else View.INVISIBLE
    }
}
