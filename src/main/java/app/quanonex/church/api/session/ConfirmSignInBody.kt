/*
 * Groups the email address, application id, session and confirmation code for confirming a
 * sign-in.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

@Keep
data class ConfirmSignInBody(
    val emailAddress: String,
    val applicationId: String,
    val session: String,
    val confirmationCode: String
)
