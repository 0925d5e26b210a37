/*
 * Exception whose user-facing message is the localized Android-permission-denied string resource.
 */
package app.quanonex.church.donkey

import android.content.Context
import app.quanonex.church.R

class AndroidPermissionDenied : DonkeyException() {
    override fun localizedMessage(context: Context): String {
        return context.getString(R.string.android_permission_denied)
    }
}
