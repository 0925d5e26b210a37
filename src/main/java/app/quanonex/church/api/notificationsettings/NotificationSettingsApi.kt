/*
 * Declares the notification settings backend calls: set an access token, then fetch or update the
 * settings, each returning a settings object.
 */
package app.quanonex.church.api.notificationsettings

import androidx.annotation.Keep
import app.quanonex.church.model.NotificationSettings

@Keep
interface NotificationSettingsApi {
    fun setAccessToken(accessToken: String)
    suspend fun getNotificationSettings(): NotificationSettings
    suspend fun updateNotificationSettings(
        notificationSettings: NotificationSettings
    ): NotificationSettings
}
