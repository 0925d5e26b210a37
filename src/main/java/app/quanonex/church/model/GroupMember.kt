/*
 * Holds one member's profile and approval state within a group; functions default to an empty list
 * and the hidden-email, admin and approved flags default to false.
 */
package app.quanonex.church.model

import org.joda.time.LocalDate

data class GroupMember(
    val _id: String,
    val emailAddress: String,
    val firstName: String,
    val lastName: String,
    val phoneNumber: String?,
    val mobilePhoneNumber: String?,
    val address: Address?,
    val birthday: LocalDate?,
    val functions: List<String> = listOf(),
    val about: String?,
    val image: Image?,
    val isEmailAddressHidden: Boolean = false,
    val isAdmin: Boolean = false,
    val isApproved: Boolean = false
)
