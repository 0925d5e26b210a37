/*
 * Fetches a link preview from the backend's v1/linkpreviews endpoint through Retrofit and maps the
 * reply into a LinkPreviewResponse. The same AuthorizationInterceptor instance is handed to
 * BackendClient and kept here, so a token passed to setAccessToken reaches that client's
 * interceptor.
 */
package app.quanonex.church.linkpreview

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import retrofit2.http.GET
import retrofit2.http.Query

@Keep
class HttpLinkPreviewApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(
    baseUrl,
    resources,
    authorizationInterceptor,
),
    LinkPreviewApi {

    /**
     * Built once per instance from the retrofit that BackendClient provides.
     */
    private val api: Api = retrofit.create(Api::class.java)

    override suspend fun getLinkPreview(originalUrl: String, urlWithProtocol: String): LinkPreviewResponse {
        return withExceptionHandler {
            // Only urlWithProtocol is sent as the url query parameter.
            val result = api.getLinkPreview(urlWithProtocol)

            // originalUrl is echoed from the caller rather than taken from the response, and
            // thumbnailUrl becomes imageUrl.
            LinkPreviewResponse(
                originalUrl = originalUrl,
                url = result.url,
                title = result.title,
                description = result.description,
                imageUrl = result.thumbnailUrl,
            )
        }
    }

    override fun setAccessToken(accessToken: String) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    interface Api {
        @GET("v1/linkpreviews")
        suspend fun getLinkPreview(@Query("url") url: String): PreviewResponse
    }

    data class PreviewResponse(
        val url: String,
        val title: String,
        val description: String?,
        val thumbnailUrl: String?,
    )
}
