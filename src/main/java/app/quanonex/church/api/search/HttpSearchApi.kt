/*
 * Runs paged searches against the backend. search sends the query and page through a Retrofit
 * interface built from the inherited retrofit, wrapped in withExceptionHandler. setAccessToken
 * updates the same interceptor instance that was passed to BackendClient.
 */
package app.quanonex.church.api.search

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import retrofit2.http.GET
import retrofit2.http.Query

@Keep
class HttpSearchApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor), SearchApi {

    interface Api {

        @GET("v1/search")
        suspend fun search(
            @Query("query") query: String,
            @Query("page") page: Int,
            @Query("limit") limit: Int
        ): SearchResponse
    }

    private val api = retrofit.create(Api::class.java)

    override fun setAccessToken(accessToken: String) = authorizationInterceptor.setAccessToken(accessToken)

    override suspend fun search(query: String, page: Int): SearchResponse = withExceptionHandler {
        // The page size is always 10, so callers choose only the page.
        api.search(query, page, 10)
    }
}
