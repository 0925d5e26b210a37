/*
 * Wraps a list of Fundraiser models, kept from shrinking by @Keep.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep
import app.quanonex.church.model.Fundraiser

@Keep
data class GetFundraisersResponse(
    val fundraisers: List<Fundraiser>
)
