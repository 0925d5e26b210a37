/*
 * Holds a new access token with its lifetime and type, but no refresh token.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

@Keep
data class RefreshAccessTokenResponse(
    val accessToken: String,
    val expiresIn: Int,
    val tokenType: String,
)
