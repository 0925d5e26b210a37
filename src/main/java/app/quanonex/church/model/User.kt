/*
 * An immutable user record whose editable fields can be replaced in one step from an
 * UpdateUserProperties value. copyProperties returns a new User through copy, keeping _id,
 * emailAddress and image as they are and overwriting every other field.
 */
package app.quanonex.church.model

import org.joda.time.LocalDate

data class User(
    val _id: String,
    val emailAddress: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val mobilePhoneNumber: String? = null,
    val address: Address? = null,
    val birthday: LocalDate? = null,
    val functions: List<String> = emptyList(),
    val about: String? = null,
    val image: Image? = null,
    val isEmailAddressHidden: Boolean = false
) {
    /**
     * Every editable field is taken from the update as is, so a null there clears the stored value
     * instead of keeping it.
     */
    fun copyProperties(updateUserProperties: UpdateUserProperties): User {
        return this.copy(
            firstName = updateUserProperties.firstName,
            lastName = updateUserProperties.lastName,
            phoneNumber = updateUserProperties.phoneNumber,
            mobilePhoneNumber = updateUserProperties.mobilePhoneNumber,
            address = updateUserProperties.address,
            birthday = updateUserProperties.birthday,
            functions = updateUserProperties.functions,
            about = updateUserProperties.about,
            isEmailAddressHidden = updateUserProperties.isEmailAddressHidden
        )
    }
}
