package app.quanonex.church.api.file

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AppDataInterceptor
import app.quanonex.church.api.DownloadProgressInterceptor
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.retrofit.toDonkeyApiException
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import java.net.URLEncoder

@Keep
class FileApiImpl(
    private val glide: Glide,
    private val glideRequestManager: RequestManager,
    resources: Resources,
) : FileApi {

    /**
     * Every request through api shares this one instance, so downloadFile sets and clears its
     * listener around each call.
     */
    private val downloadProgressInterceptor = DownloadProgressInterceptor()

    private val api = Retrofit
        .Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient.Builder()
                .addInterceptor(AppDataInterceptor(resources))
                .addInterceptor(downloadProgressInterceptor)
                .build()
        )
        .build()
        .create(Api::class.java)

    private suspend fun <T> withExceptionHandler(request: suspend () -> T): T =
        try {
            request()
        } catch (exception: HttpException) {
            // If the conversion returns null, the original HttpException is rethrown.
            throw exception.toDonkeyApiException() ?: exception
        }

    interface Api {
        /**
         * encoded = true stops Retrofit from encoding again a key that callers have already
         * URL-encoded. For example, "a/b.png" is sent as "a%2Fb.png" and stays one path segment.
         */
        @GET("{key}")
        suspend fun getFile(@Path("key", encoded = true) key: String): ResponseBody
    }

    override suspend fun clearCache() {
        // Glide requires clearDiskCache off the main thread and clearMemory on it.
        withContext(Dispatchers.IO) {
            glide.clearDiskCache()
        }

        withContext(Dispatchers.Main) {
            glide.clearMemory()
        }
    }

    override suspend fun downloadFile(
        key: String,
        onDownloadProgressUpdated: ((key: String, percentage: Int) -> Unit)?,
    ): ResponseBody = withExceptionHandler {
        try {
            downloadProgressInterceptor.onDownloadProgressUpdatedListener = onDownloadProgressUpdated
            api.getFile(URLEncoder.encode(key, "utf-8"))
        } finally {
            // The finally block clears the listener even when the request throws, so later
            // requests don't report progress to an old callback.
            downloadProgressInterceptor.onDownloadProgressUpdatedListener = null
        }
    }

    override suspend fun loadImage(key: String) = glideRequestManager.loadImage(glideUrl(key))

    private fun glideUrl(key: String) = GlideUrl("$baseUrl/${URLEncoder.encode(key, "utf-8")}")

    companion object {
        private const val baseUrl = "https://cdn.app-files.example"

        // Returns null for a null key; otherwise builds the same URL as glideUrl.
        fun fileUrl(key: String?) = key?.let { GlideUrl("$baseUrl/${URLEncoder.encode(key, "utf-8")}") }
    }
}
