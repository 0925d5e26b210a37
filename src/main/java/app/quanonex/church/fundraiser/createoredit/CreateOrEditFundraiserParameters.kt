/*
 * Input for the create/edit fundraiser page: an optional name for a new fundraiser, or an existing
 * fundraiser.
 */
package app.quanonex.church.fundraiser.createoredit

import app.quanonex.church.model.Fundraiser

data class CreateOrEditFundraiserParameters(
    val name: String? = null,
    val fundraiser: Fundraiser? = null
)
