/*
 * Holds one snapshot of giving data that is handed to repository observers.
 */
package app.quanonex.church.repository

import app.quanonex.church.model.Charity
import app.quanonex.church.model.Fundraiser

data class GivingInfo(
    val balance: Double?,
    val charities: List<Charity>,
    val fundraisers: List<Fundraiser>
)
