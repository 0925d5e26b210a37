/*
 * Exception whose localized message reads the donation-exceeded string with 7500 formatted as
 * currency.
 */
package app.quanonex.church.donkey

import android.content.Context
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.formatAsCurrency

class DonationAmountExceeded : DonkeyException() {
    override fun localizedMessage(context: Context): String {
        return context.getString(
            R.string.error_donation_amount_exceeded,
            7500f.formatAsCurrency(),
        )
    }
}
