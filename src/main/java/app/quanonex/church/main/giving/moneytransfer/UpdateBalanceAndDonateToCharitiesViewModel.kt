/*
 * Holds a new balance amount, a list of charity donation transactions and a total amount, tagged
 * with the UPDATE_BALANCE_AND_DONATE_TO_CHARITIES transfer type.
 */
package app.quanonex.church.main.giving.moneytransfer

data class UpdateBalanceAndDonateToCharitiesViewModel(
    val newBalanceAmount: Double,
    val donations: List<DonateToCharityTransaction>,
    val totalAmount: Double
) : MoneyTransferViewModel(MoneyTransferType.UPDATE_BALANCE_AND_DONATE_TO_CHARITIES)
