/*
 * Pairs a donation amount with a raw name; getName swaps the DEFAULT_CHARITY marker for a
 * localized string resource.
 */
package app.quanonex.church.main.giving.moneytransfer

import android.content.res.Resources

import app.quanonex.church.R

data class DonateToCharityTransaction(
    private val name: String,
    val amount: Double
) {
    fun getName(resources: Resources): String {
        return if (name == "DEFAULT_CHARITY") {
            return resources.getString(R.string.donate_charity_default)
        } else name
    }
}
