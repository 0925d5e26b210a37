/*
 * Holds the profile fields for updating a user; only the names are required, and the email address
 * stays shown unless isEmailAddressHidden is set.
 */
package app.quanonex.church.model

import org.joda.time.LocalDate

data class UpdateUserProperties(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String? = null,
    val mobilePhoneNumber: String? = null,
    val address: Address? = null,
    val birthday: LocalDate? = null,
    val functions: List<String> = emptyList(),
    val about: String? = null,
    val isEmailAddressHidden: Boolean = false
)
