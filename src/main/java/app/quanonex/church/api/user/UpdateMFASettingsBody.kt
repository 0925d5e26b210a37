/*
 * Holds the request body for changing a user's MFA settings.
 */
package app.quanonex.church.api.user

data class UpdateMFASettingsBody(
    val isEnabled: Boolean,
    val phoneNumber: String?,
)
