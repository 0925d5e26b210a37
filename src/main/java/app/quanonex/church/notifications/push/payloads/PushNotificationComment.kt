/*
 * Comment in a push payload; creatorName falls back to the localized someone string, and
 * notificationId hashes the id.
 */
package app.quanonex.church.notifications.push.payloads

import android.content.Context

import app.quanonex.church.R

data class PushNotificationComment(
    val id: String,
    val creator: PushNotificationUser?,
    val message: String
) {
    fun creatorName(context: Context): String {
        return creator?.name ?: context.getString(R.string.someone)
    }

    val notificationId: Int
        get() = id.hashCode()
}
