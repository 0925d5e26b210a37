/*
 * Carries a fundraiser id and an amount, tagged with the external-payment fundraiser donation
 * type.
 */
package app.quanonex.church.main.giving.transaction

data class LocalDonateToFundraiserWithExternalPaymentMethodTransaction(
    val fundraiserId: String,
    val amount: Double
) : LocalTransaction(LocalTransactionType.DONATE_TO_FUNDRAISER_WITH_EXTERNAL_PAYMENT_METHOD)
