/*
 * Holds a single refresh token string; @Keep stops minification from removing this class.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

@Keep
data class RefreshAccessTokenBody(
    val refreshToken: String,
)
