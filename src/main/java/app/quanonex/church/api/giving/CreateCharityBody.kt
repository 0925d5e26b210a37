/*
 * Holds the name and description used to create a charity.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

@Keep
data class CreateCharityBody(
    val name: String,
    val description: String
)
