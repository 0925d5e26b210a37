/*
 * Groups the code, email address, application id and password for confirming a forgotten password.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

@Keep
data class ConfirmForgotPasswordBody(
    val confirmationCode: String,
    val emailAddress: String,
    val applicationId: String,
    val password: String
)
