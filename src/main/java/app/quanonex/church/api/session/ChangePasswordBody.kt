/*
 * Groups the current and new password strings into one immutable value.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class ChangePasswordBody(
    val currentPassword: String,
    val newPassword: String
)
