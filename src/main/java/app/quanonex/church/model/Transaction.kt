/*
 * Groups a transaction's id, payment status and amount as read-only properties, with data-class
 * value equality.
 */
package app.quanonex.church.model

data class Transaction(
    val id: String,
    val paymentStatus: PaymentStatus,
    val amount: Double,
)
