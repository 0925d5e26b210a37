/*
 * Fetches a single feed from the backend by id through a Retrofit interface built on the inherited
 * client. Requests are sent through the shared authorization interceptor, so the token set with
 * setAccessToken applies to later calls.
 */
package app.quanonex.church.feed

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import retrofit2.http.GET
import retrofit2.http.Path

@Keep
class FeedApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor) {

    /**
     * Retrofit builds the implementation of the inner interface at construction.
     */
    private val api: Api = retrofit.create(Api::class.java)

    /**
     * Wraps the network call in withExceptionHandler from the base client.
     */
    suspend fun getFeed(id: String): Feed =
        withExceptionHandler { api.getFeed(id) }

    fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    interface Api {

        /**
         * The feed id fills the path segment.
         */
        @GET("v1/inspire/feeds/{feedId}")
        suspend fun getFeed(@Path("feedId") feedId: String): Feed
    }
}
