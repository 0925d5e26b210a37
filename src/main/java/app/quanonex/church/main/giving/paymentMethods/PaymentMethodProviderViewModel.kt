/*
 * Describes one provider option under a payment method; isLastItem drives the row's bottom margin,
 * and isSelected drives its background and check box.
 */
package app.quanonex.church.main.giving.paymentMethods

import app.quanonex.church.model.PaymentMethod
import app.quanonex.church.model.PaymentMethodProvider

data class PaymentMethodProviderViewModel(
    val paymentMethod: PaymentMethod,
    val paymentMethodProvider: PaymentMethodProvider,
    val showTransactionCosts: Boolean,
    val isLastItem: Boolean,
    val isSelected: Boolean
) : PaymentMethodViewModel()
