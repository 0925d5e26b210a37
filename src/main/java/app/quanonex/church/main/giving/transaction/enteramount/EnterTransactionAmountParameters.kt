/*
 * Holds the screen's optional transition, charity donations and fundraiser; every field has a
 * default, and the controller serializes it with Moshi.
 */
package app.quanonex.church.main.giving.transaction.enteramount

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.model.CharityDonation
import app.quanonex.church.model.Fundraiser

data class EnterTransactionAmountParameters(
    val transitionType: TransitionType? = null,
    val charityDonations: List<CharityDonation> = emptyList(),
    val fundraiser: Fundraiser? = null
)
