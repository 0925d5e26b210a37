/*
 * Holds only an amount, tagged with the update-balance transaction type.
 */
package app.quanonex.church.main.giving.transaction

data class LocalUpdateBalanceTransaction(
    val amount: Double
) : LocalTransaction(LocalTransactionType.UPDATE_BALANCE)
