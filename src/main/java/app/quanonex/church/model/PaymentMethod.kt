/*
 * Describes a payment method with optional fees and optional providers, and reports whether it is
 * the current selection. The method itself counts as selected only when the selection names no
 * provider.
 */
package app.quanonex.church.model

data class PaymentMethod(
    val type: String,
    val name: String,
    val iconImageUrl: String,
    val transactionCostsAmount: Double?,
    val transactionCostsPercentage: Double?,
    val providers: List<PaymentMethodProvider>?
) {
    /**
     * A null selection, or any selection with a provider set, gives false. Otherwise the result is
     * data-class equality with the selected method.
     */
    fun isSelected(selectedPaymentMethod: SelectedPaymentMethod?): Boolean {
        return when {
            selectedPaymentMethod?.provider != null -> false
            else -> selectedPaymentMethod?.paymentMethod == this
        }
    }

    fun getFormattedTransactionCosts(): String? {
        return formatTransactionCosts(transactionCostsAmount, transactionCostsPercentage)
    }
}
