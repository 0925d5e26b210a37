/*
 * Holds a fundraiser donation's name and amount, tagged with the external-payment-method transfer
 * type.
 */
package app.quanonex.church.main.giving.moneytransfer

data class DonateToFundraiserWithExternalPaymentMethodViewModel(
    val name: String,
    val amount: Double
) : MoneyTransferViewModel(
    type = MoneyTransferType.DONATE_TO_FUNDRAISER_WITH_EXTERNAL_PAYMENT_METHOD
)
