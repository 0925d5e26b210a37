/*
 * Holds the charity donations for one transaction, tagged with the external-payment charity
 * donation type.
 */
package app.quanonex.church.main.giving.transaction

import app.quanonex.church.model.CharityDonation

data class LocalDonateToCharitiesWithExternalPaymentMethodTransaction(
    val charityDonations: List<CharityDonation>
) : LocalTransaction(LocalTransactionType.DONATE_TO_CHARITIES_WITH_EXTERNAL_PAYMENT_METHOD)
