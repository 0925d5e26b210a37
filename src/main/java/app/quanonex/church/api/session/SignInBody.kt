/*
 * Holds the credentials and application id sent to sign in.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

@Keep
data class SignInBody(
    val emailAddress: String,
    val password: String,
    val applicationId: String
)
