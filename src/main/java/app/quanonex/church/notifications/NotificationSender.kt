package app.quanonex.church.notifications

import android.content.Context

import app.quanonex.church.R
import app.quanonex.church.model.Image

/**
 * The user whose action a notification is about.
 */
data class NotificationSender(
    val id: String,
    val firstName: String,
    val lastName: String,
    val image: Image? = null,
)

fun NotificationSender.getName(context: Context): String =
    "$firstName $lastName".trim().ifEmpty { context.getString(R.string.anonymous) }
