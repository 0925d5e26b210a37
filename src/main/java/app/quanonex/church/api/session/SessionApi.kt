/*
 * Declares suspending session operations: email checks, sign-up, sign-in and its confirmation,
 * token refresh, sign-out, password change and reset, account deletion and code resend.
 */
package app.quanonex.church.api.session

import android.content.res.Resources

import androidx.annotation.Keep

@Keep
interface SessionApi {

    suspend fun checkEmailAddress(emailAddress: String, applicationId: String): CheckEmailAddressResponse

    suspend fun signUp(emailAddress: String, password: String, applicationId: String, resources: Resources)

    /**
     * Takes a body object rather than separate arguments, and unlike signIn returns tokens and
     * user as non-null fields.
     */
    suspend fun confirmSignIn(body: ConfirmSignInBody): ConfirmSignInResponse

    suspend fun signIn(emailAddress: String, password: String, applicationId: String): SignInResponse

    suspend fun signOut(accessToken: String)

    /**
     * Takes only the refresh token and yields a new access token without a replacement refresh
     * token.
     */
    suspend fun refreshAccessToken(refreshToken: String): RefreshAccessTokenResponse

    suspend fun changePassword(accessToken: String, currentPassword: String, newPassword: String)

    suspend fun forgotPassword(emailAddress: String, applicationId: String)

    suspend fun confirmForgotPassword(confirmationCode: String, applicationId: String, emailAddress: String, newPassword: String)

    suspend fun deleteAccount(accessToken: String)

    suspend fun resendConfirmationCode(emailAddress: String, applicationId: String)
}
