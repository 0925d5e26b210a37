/*
 * Holds the signed-in user's profile, permission flags and MFA settings as an immutable value. Its
 * two helper methods return updated copies and leave the original unchanged. Most permission flags
 * default to false, but canSeeNotificationSettings and canDeleteAccount default to true.
 */
package app.quanonex.church.model

import org.joda.time.LocalDate

/**
 * Only _id and emailAddress must be given, since every other property has a default.
 */
data class SignedInUser(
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
    val isEmailAddressHidden: Boolean = false,
    val canSeeGroups: Boolean = false,
    val canSeeChurchMembers: Boolean = false,
    val canSeeNotificationSettings: Boolean = true,
    val canApproveOrDenyChurchMembers: Boolean = false,
    val canCreateOrUpdateCauses: Boolean = false,
    val canCreateEventsForHomeGroup: Boolean = false,
    val canCreateOrEditRestrictedGroups: Boolean = false,
    val canCreateOrEditStartGroups: Boolean = false,
    val canEditOrDeleteUsers: Boolean = false,
    val canDeleteAccount: Boolean = true,
    val canReportUGC: Boolean = false,
    val canSeeMFASettings: Boolean = false,
    val isMFAEnabled: Boolean = false,
    val mfaPhoneNumber: String? = null,
    val preferredMFAMethod: MFAMethod? = null
) {
    /**
     * Returns a copy that differs only in image and keeps every other field, including
     * permissions.
     */
    fun copyImage(image: Image): SignedInUser {
        return this.copy(image = image)
    }

    /**
     * Replaces all nine editable profile fields with the values in updateUserProperties, even null
     * ones if its types allow them, so a missing value clears a field rather than keeping it. The
     * copy keeps _id, emailAddress, image, permissions and MFA settings.
     */
    fun copyProperties(updateUserProperties: UpdateUserProperties): SignedInUser {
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
