/*
 * Immutable transaction value whose getName picks a display title from its flags, type and charity
 * name.
 */
package app.quanonex.church.main.giving.history

import android.content.res.Resources
import app.quanonex.church.R
import app.quanonex.church.model.TransactionType

data class GivingHistoryTransaction(
    val id: String,
    val amount: Double,
    val charityName: String?,
    val type: TransactionType,
    val isAdminCorrection: Boolean,
    val isMonthlyPayment: Boolean
) {

    /**
     * Cases are checked in order, so an admin correction wins over a balance deposit and both win
     * over the charity name; null is returned only when no earlier case matches and charityName is
     * null.
     */
    fun getName(resources: Resources): String? {
        return when {
            isAdminCorrection -> resources.getString(R.string.donation_balance_adjust_title)
            type == TransactionType.BALANCE_DEPOSIT -> resources.getString(R.string.donation_payment_add_balance_title)
            // The literal DEFAULT_CHARITY name is replaced with a localized string rather than
            // shown as is.
            charityName == "DEFAULT_CHARITY" -> resources.getString(R.string.donation_payment_new_payment_default_charity)
            else -> charityName
        }
    }
}
