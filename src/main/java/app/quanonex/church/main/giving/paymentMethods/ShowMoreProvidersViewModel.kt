/*
 * A list entry holding only a payment method, which toSelectedPaymentMethod maps to null.
 */
package app.quanonex.church.main.giving.paymentMethods

import app.quanonex.church.model.PaymentMethod

data class ShowMoreProvidersViewModel(
    val paymentMethod: PaymentMethod
) : PaymentMethodViewModel()
