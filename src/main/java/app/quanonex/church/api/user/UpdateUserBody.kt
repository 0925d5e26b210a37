/*
 * Holds the profile fields sent when a user's details are updated; only the first and last names
 * are required.
 */
package app.quanonex.church.api.user

import androidx.annotation.Keep
import app.quanonex.church.model.Address
import org.joda.time.LocalDate

/**
 * Left out optional fields default to null, an empty functions list, and a visible email address.
 */
@Keep
data class UpdateUserBody(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String? = null,
    val mobilePhoneNumber: String? = null,
    val address: Address? = null,
    val birthday: LocalDate? = null,
    val functions: List<String> = emptyList(),
    val about: String? = null,
    val isEmailAddressHidden: Boolean = false,
)
