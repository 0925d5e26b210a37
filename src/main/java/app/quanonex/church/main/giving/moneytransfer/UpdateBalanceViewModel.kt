/*
 * Holds an amount and a new balance amount, tagged with the UPDATE_BALANCE transfer type.
 */
package app.quanonex.church.main.giving.moneytransfer

data class UpdateBalanceViewModel(
    val amount: Double,
    val newBalanceAmount: Double
) : MoneyTransferViewModel(MoneyTransferType.UPDATE_BALANCE)
