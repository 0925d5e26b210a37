/*
 * Suspending, key-addressed operations that load a Drawable, download a raw response body, and
 * clear a cache.
 */
package app.quanonex.church.api.file

import android.graphics.drawable.Drawable

import androidx.annotation.Keep

import java.io.UnsupportedEncodingException

import okhttp3.ResponseBody

@Keep
interface FileApi {
    @Throws(UnsupportedEncodingException::class)
    suspend fun loadImage(key: String): Drawable
    /**
     * The progress callback is nullable; pass null to get no updates.
     */
    suspend fun downloadFile(key: String, onDownloadProgressUpdated: ((String, Int) -> Unit)?): ResponseBody
    suspend fun clearCache()
}
