/*
 * Sends user-generated-content reports to the backend by POSTing one of three body shapes to
 * v1/ugcreports, chosen by which ids are given. The request runs inside withExceptionHandler from
 * BackendClient. setAccessToken updates the same interceptor instance that is passed to
 * BackendClient.
 */
package app.quanonex.church.api

import android.content.res.Resources
import androidx.annotation.Keep
import retrofit2.http.Body
import retrofit2.http.POST

@Keep
class UGCReportApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor) {

    private val api: Api = retrofit.create(Api::class.java)

    suspend fun createUGCReport(reason: String?, postId: String?, userId: String?) {
        withExceptionHandler {
            // A post report takes precedence over a user report
            val body = when {
                postId != null -> CreateUGCReportPostBody(reason, postId)
                // Reached only when postId is null; if userId is also null, the body carries only
                // the reason, which may itself be null.
                userId != null -> CreateUGCReportUserBody(reason, userId)
                else -> CreateUGCReportBody(reason)
            }
            api.createUGCReport(body)
        }
    }

    fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    interface Api {
        /**
         * The body is typed Any so that each of the three body classes can go through this one
         * endpoint.
         */
        @POST("v1/ugcreports")
        suspend fun createUGCReport(@Body body: Any)
    }

}
