/*
 * Holds a balance as one Double amount, kept from shrinking by @Keep.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

@Keep
data class GetBalanceResponse(val amount: Double)
