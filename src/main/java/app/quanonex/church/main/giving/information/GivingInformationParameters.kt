/*
 * Which information page to show, plus an optional fundraiser defaulting to null.
 */
package app.quanonex.church.main.giving.information

import app.quanonex.church.model.Fundraiser

data class GivingInformationParameters(
    val givingInformationType: GivingInformationView.GivingInformationType,
    val fundraiser: Fundraiser? = null
)
