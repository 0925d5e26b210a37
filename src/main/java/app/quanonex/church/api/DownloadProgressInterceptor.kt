/*
 * Wraps HTTP response bodies so that reading them reports download percentages to a listener,
 * tagged with the last encoded path segment of the request URL. The interceptor runs the request
 * first, then swaps in a ProgressResponseBody when both a listener and a body exist. Otherwise the
 * response passes through unchanged.
 */
package app.quanonex.church.api

import okhttp3.Interceptor
import okhttp3.Response

class DownloadProgressInterceptor : Interceptor {
    /**
     * Set this before requests run, because responses handled while it is null are not wrapped.
     */
    var onDownloadProgressUpdatedListener: ((key: String, progress: Int) -> Unit)? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The last path segment of the URL identifies the download
        val key = request.url.encodedPathSegments.last()
        val originalResponse: Response = chain.proceed(request)

        // Copying it to a local lets the null check and the later use see the same listener even
        // if the field is reassigned.
        val onDownloadProgressUpdated = onDownloadProgressUpdatedListener
        val body = originalResponse.body

        return when {
            onDownloadProgressUpdated == null -> originalResponse
            body == null -> originalResponse
            else -> originalResponse
                .newBuilder()
                .body(
                    ProgressResponseBody(
                        body,
                        key,
                        onDownloadProgressUpdated,
                    )
                )
                .build()
        }
    }
}
