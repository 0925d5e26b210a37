/*
 * Wraps one hasBalance flag; @Keep stops code shrinking from renaming it.
 */
package app.quanonex.church.api.user

import androidx.annotation.Keep

@Keep
data class HasBalanceResponse(
    val hasBalance: Boolean,
)
