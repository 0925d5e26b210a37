/*
 * Turns a list entry into a selection: a method entry gives no provider, and a provider entry
 * carries its provider.
 */
package app.quanonex.church.main.giving.paymentMethods

import app.quanonex.church.model.SelectedPaymentMethod

sealed class PaymentMethodViewModel

fun PaymentMethodViewModel.toSelectedPaymentMethod(): SelectedPaymentMethod? = when (this) {
    is PaymentMethodItemViewModel -> {
        SelectedPaymentMethod(paymentMethod, provider = null)
    }
    is PaymentMethodProviderViewModel -> {
        SelectedPaymentMethod(paymentMethod, provider = paymentMethodProvider)
    }
    else -> {
        null
    }
}
