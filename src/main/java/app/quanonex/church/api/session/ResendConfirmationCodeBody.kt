/*
 * Carries the email address and application id for a resend request.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

@Keep
data class ResendConfirmationCodeBody(
    val emailAddress: String,
    val applicationId: String
)
