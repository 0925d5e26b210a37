package app.quanonex.church.main.giving.transaction.start

import app.quanonex.church.model.CharityDonation

/**
 * Parameters for a [StartTransactionView].
 *
 * @param charityDonations
 * The charity donations.
 */
data class StartTransactionParameters(
    val charityDonations: List<CharityDonation>,
)
