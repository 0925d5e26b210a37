package app.quanonex.church.main.giving.transaction

/**
 * A transaction that is started after the user picked a payment method.
 * The [type] is the label of the subtype in JSON (see MoshiUtil).
 */
sealed class LocalTransaction(val type: LocalTransactionType)
