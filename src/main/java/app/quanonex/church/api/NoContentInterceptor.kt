package app.quanonex.church.api

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Replaces the successful status codes HTTP 204 No Content and HTTP 205 Reset Content
 * with HTTP 200 OK and an empty plain text body.
 */
class NoContentInterceptor : Interceptor {
    private val noContentHttpStatusCodes = arrayOf(204, 205)

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse: Response = chain.proceed(chain.request())

        if (originalResponse.isSuccessful.not()) {
            return originalResponse
        }

        return when (originalResponse.code) {
            in noContentHttpStatusCodes -> originalResponse.newBuilder()
                .code(200)
                .body("".toResponseBody("text/plain".toMediaType()))
                .build()
            else -> originalResponse
        }
    }
}
