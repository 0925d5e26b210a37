/*
 * Binds one payment-method row to a PaymentMethodItemViewModel. updateWith fills the icon, name
 * and cost text, then calls updateSelectedState. updateSelectedState can also be called on its own
 * to refresh the divider, background and check mark when only the selection changes.
 */
package app.quanonex.church.main.giving.paymentMethods

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.drawable
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowPaymentMethodBinding

class PaymentMethodRowViewHolder(
    itemView: View
) : BetterViewHolder(itemView) {

    // region Subviews

    private val binding = RowPaymentMethodBinding.bind(itemView)

    // endregion Subviews

    // region View State
    
    fun updateSelectedState(viewModel: PaymentMethodItemViewModel) = with(binding) {
        topDivider.isInvisible = !viewModel.hasTopDivider

        // Rows that can't be selected get no background and so no ripple; selected rows use the
        // fill background and the rest use the surface background.
        root.background = if (!viewModel.isSelectable) {
            null
        } else if (viewModel.isSelected) {
            drawable(R.drawable.background_fill_primary_ripple)
        } else {
            drawable(R.drawable.background_surface_primary_ripple)
        }
        checkBoxImageView.isVisible = viewModel.isSelected
    }

    fun updateWith(viewModel: PaymentMethodItemViewModel) = with(binding) {
        val paymentMethod = viewModel.paymentMethod
        val paymentMethodProviders = paymentMethod.providers.orEmpty()

        // The row only takes clicks when it is selectable.
        itemView.isClickable = viewModel.isSelectable

        imageView.loadImage(paymentMethod.iconImageUrl)
        // Null providers become an empty list, which gives a 24dp bottom margin; one or more
        // providers give 12dp.
        imageView.setMarginBottom(
            if (paymentMethodProviders.isEmpty()) dp(24) else dp(12)
        )

        nameTextView.text = paymentMethod.name

        // The method's own cost text wins, and the first provider's is the fallback; when costs
        // are hidden the text is cleared.
        transactionCostsTextView.text = if (viewModel.showTransactionCosts) {
            paymentMethod.getFormattedTransactionCosts()
                ?: paymentMethodProviders.firstOrNull()?.getFormattedTransactionCosts()
        } else {
            null
        }

        // Running this last makes a full rebind also apply the selection state.
        updateSelectedState(viewModel)
    }

    // endregion View State
}
