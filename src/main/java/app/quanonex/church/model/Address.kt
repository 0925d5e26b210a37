/*
 * Holds a postal address whose street, zip code and city may each be null.
 */
package app.quanonex.church.model

import androidx.annotation.Keep

@Keep
data class Address(
    val street: String? = null,
    val zipCode: String? = null,
    val city: String? = null)
