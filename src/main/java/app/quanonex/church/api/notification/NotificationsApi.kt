/*
 * Declares the notification client: a token setter, suspending fetches of all or unread
 * notifications, and marking notifications read.
 */
package app.quanonex.church.api.notification

import androidx.annotation.Keep

import app.quanonex.church.notifications.UnreadNotification

import okhttp3.ResponseBody

@Keep
interface NotificationsApi {
    fun setAccessToken(accessToken: String?)

    suspend fun getNotifications(from: String?): NotificationsResponse

    suspend fun getUnReadNotifications(): List<UnreadNotification>

    /**
     * Takes a nullable body and returns the raw ResponseBody rather than a parsed model.
     */
    suspend fun markAsRead(body: MarkAsReadBody?): ResponseBody
}
