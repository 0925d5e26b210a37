/*
 * Turns a nullable message button type into its localized label from the app's string resources,
 * and returns null when the receiver is null.
 */
@file:JvmName("DonkeyViewKt")

package app.quanonex.church.donkey

import android.content.Context
import app.quanonex.church.R

fun MessageButtonType?.action(context: Context): String? {
    return when (this) {
        MessageButtonType.SEND_AGAIN -> context.getString(R.string.global_send_again)
        MessageButtonType.OPEN_SETTINGS -> context.getString(R.string.global_open_app_settings)
        else -> null
    }
}
