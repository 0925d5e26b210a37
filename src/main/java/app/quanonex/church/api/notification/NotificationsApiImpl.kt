/*
 * Implements NotificationsApi with Retrofit. The nested Api interface is created from the retrofit
 * instance of the BackendClient base, and every call runs inside withExceptionHandler. The same
 * AuthorizationInterceptor goes to the base client and is kept here, so setAccessToken reaches the
 * interceptor the client was built with.
 */
package app.quanonex.church.api.notification

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Query

import retrofit2.http.PATCH

import android.content.res.Resources

import androidx.annotation.Keep

import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.notifications.UnreadNotification

import okhttp3.ResponseBody

@Keep
class NotificationsApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor), NotificationsApi {
    /**
     * Relies on the base class constructor running first, so retrofit exists when this property is
     * set.
     */
    private val api = retrofit.create(Api::class.java)

    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    override suspend fun getNotifications(from: String?) = withExceptionHandler {
        // Retrofit sends this fixed list as repeated notificationTypes query values, so only these
        // types are requested; a null from is left out of the query.
        api.getNotifications(from, listOf(
            "COMMENT_ON_POST",
            "POST_LIKED",
            "POST_PLACED_IN_GROUP",
            "USER_ACCESS_DENIED_TO_GROUP",
            "USER_ACCESS_GRANTED_TO_GROUP",
            "USER_ADDED_TO_GROUP",
            "USER_APPROVED",
            "USER_REGISTERED",
            "USER_REQUESTED_ACCESS_TO_GROUP",
        ))
    }

    override suspend fun getUnReadNotifications(): List<UnreadNotification> = withExceptionHandler {
        api.getUnreadNotifications()
    }

    override suspend fun markAsRead(body: MarkAsReadBody?) = withExceptionHandler {
        api.markNotificationsAsRead(body)
    }

    /**
     * Retrofit turns these annotated declarations into HTTP calls with paths relative to baseUrl.
     */
    interface Api {
        @GET("v2/notifications")
        suspend fun getNotifications(
            @Query("from") from: String?,
            @Query("notificationTypes") notificationTypes: List<String>
        ): NotificationsResponse

        @GET("v1/notifications/unread")
        suspend fun getUnreadNotifications(): List<UnreadNotification>

        @PATCH("v1/notifications/markasread")
        suspend fun markNotificationsAsRead(@Body body: MarkAsReadBody?): ResponseBody
    }
}
