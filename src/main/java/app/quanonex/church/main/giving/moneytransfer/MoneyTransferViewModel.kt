package app.quanonex.church.main.giving.moneytransfer

/**
 * What the money transfer page shows. The [type] is the label of the subtype in JSON (see MoshiUtil).
 */
sealed class MoneyTransferViewModel(val type: MoneyTransferType)
