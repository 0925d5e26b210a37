/*
 * Pairs a bank's display name with its BIC and keeps both from shrinking.
 */
package app.quanonex.church.model

import androidx.annotation.Keep

@Keep
data class Bank(val name: String, val bic: String)
