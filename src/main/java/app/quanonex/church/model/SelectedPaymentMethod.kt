package app.quanonex.church.model

/**
 * The payment method the user gives with, and the provider (e.g. the bank) when the method has providers.
 */
data class SelectedPaymentMethod(
    val paymentMethod: PaymentMethod,
    val provider: PaymentMethodProvider?,
) {
    val name: String
        get() = paymentMethod.name

    val formattedTransactionCosts: String?
        get() = provider?.getFormattedTransactionCosts() ?: paymentMethod.getFormattedTransactionCosts()
}
