/*
 * Holds the reply to creating transactions, where either field may be null.
 */
package app.quanonex.church.api.giving.transactions

data class CreateTransactionsResponse(
    val paymentUrl: String?,
    val transactionIds: List<String>?,
)
