/*
 * Holds one provider under a payment method, with its own optional fees. It counts as selected
 * when the selection's provider equals it by data-class equality.
 */
package app.quanonex.church.model

data class PaymentMethodProvider(
    val id: String,
    val name: String,
    val transactionCostsAmount: Double?,
    val transactionCostsPercentage: Double?,
) {
    fun isSelected(selectedPaymentMethod: SelectedPaymentMethod?): Boolean {
        return selectedPaymentMethod?.provider == this
    }

    fun getFormattedTransactionCosts(): String? {
        return formatTransactionCosts(transactionCostsAmount, transactionCostsPercentage)
    }
}
