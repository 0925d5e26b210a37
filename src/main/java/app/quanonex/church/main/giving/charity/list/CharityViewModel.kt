/*
 * Pairs a charity with the donation amount currently chosen for it.
 */
package app.quanonex.church.main.giving.charity.list

import app.quanonex.church.model.Charity

data class CharityViewModel(
    val charity: Charity,
    val amount: Double
)
