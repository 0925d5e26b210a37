/*
 * Holds a single confirmation code string; @Keep preserves its names through code shrinking.
 */
package app.quanonex.church.api.user

import androidx.annotation.Keep

@Keep
data class ConfirmMFABody(
    val confirmationCode: String,
)
