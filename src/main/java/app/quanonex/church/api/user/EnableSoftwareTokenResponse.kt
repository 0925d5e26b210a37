/*
 * Pairs a status string with a secret code string; @Keep keeps both names through shrinking.
 */
package app.quanonex.church.api.user

import androidx.annotation.Keep

@Keep
data class EnableSoftwareTokenResponse(
    val status: String,
    val secretCode: String,
)
