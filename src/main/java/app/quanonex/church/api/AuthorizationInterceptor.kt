package app.quanonex.church.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the access token of the signed in user, if there is one, in the Authorization header.
 */
class AuthorizationInterceptor : Interceptor {
    @Volatile
    private var accessToken: String? = null

    fun setAccessToken(accessToken: String?) {
        this.accessToken = accessToken
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = accessToken ?: return chain.proceed(chain.request())

        return chain.proceed(
            chain.request()
                .newBuilder()
                .header("Authorization", "Bearer $accessToken")
                .build()
        )
    }
}
