/*
 * Carries a list of charity donations, tagged with the DONATE_TO_CHARITIES transfer type.
 */
package app.quanonex.church.main.giving.moneytransfer

data class DonateToCharitiesViewModel(
    val donations: List<DonateToCharityTransaction>
) : MoneyTransferViewModel(
    type = MoneyTransferType.DONATE_TO_CHARITIES
)
