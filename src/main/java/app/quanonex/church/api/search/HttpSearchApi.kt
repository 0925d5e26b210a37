package app.quanonex.church.api.search

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import Y7.f_2
import Y7.t_2

@Keep
class HttpSearchApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor), SearchApi {

    interface Api {

        @f_2("v1/search")
        suspend fun search(
            @t_2("query") query: String,
            @t_2("page") page: Int,
            @t_2("limit") limit: Int
        ): SearchResponse
    }

    private val api = retrofit.create(Api::class.java)

    override fun setAccessToken(accessToken: String) = authorizationInterceptor.setAccessToken(accessToken)

    override suspend fun search(query: String, page: Int): SearchResponse = withExceptionHandler {
        api.search(query, page, 10)
    }
}
