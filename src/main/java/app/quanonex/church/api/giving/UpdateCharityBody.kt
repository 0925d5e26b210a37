/*
 * Bundles a description and an isActive flag; both are required and non-null.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

@Keep
data class UpdateCharityBody(
    val description: String,
    val isActive: Boolean
)
