/*
 * Implements the notification settings calls over Retrofit. A generated client sends GET and PATCH
 * requests to the same settings path, and each call runs inside the inherited exception handler.
 * The interceptor is stored here and is also the instance handed to the base client, so
 * setAccessToken updates the object that client received.
 */
package app.quanonex.church.api.notificationsettings

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.model.NotificationSettings
import retrofit2.create
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH

@Keep
class NotificationSettingsApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) :
    BackendClient(baseUrl, resources, authorizationInterceptor), NotificationSettingsApi {

    /**
     * Built once from the base class's retrofit instance, with endpoints taken from the nested Api
     * annotations.
     */
    private val api = retrofit.create<Api>()

    override suspend fun getNotificationSettings(): NotificationSettings {
        return withExceptionHandler { api.getNotificationSettings() }
    }

    override suspend fun updateNotificationSettings(
        notificationSettings: NotificationSettings
    ): NotificationSettings {
        return withExceptionHandler {
            // Sends the whole settings object as the PATCH body and returns the settings in the
            // response.
            api.updateNotificationSettings(notificationSettings)
        }
    }

    override fun setAccessToken(accessToken: String) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    interface Api {
        @GET("v1/notificationsettings")
        suspend fun getNotificationSettings(): NotificationSettings

        @PATCH("v1/notificationsettings")
        suspend fun updateNotificationSettings(
            @Body notificationSettings: NotificationSettings
        ): NotificationSettings
    }
}
