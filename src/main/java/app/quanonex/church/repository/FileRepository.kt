/*
 * Passes file downloads, image loading and cache clearing straight through to FileApi and keeps no
 * state of its own. As a session observer, it clears that cache when the user signs out.
 */
package app.quanonex.church.repository

import android.graphics.drawable.Drawable
import app.quanonex.church.api.file.FileApi
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import java.io.UnsupportedEncodingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class FileRepository(
    private val fileApi: FileApi
) : SessionRepository.Observer, CoroutineScope by MainScope() {
    suspend fun clearCache() {
        fileApi.clearCache()
    }

    suspend fun downloadFile(key: String, downloadProgressUpdated: (String, Int) -> Unit) =
        fileApi.downloadFile(key, downloadProgressUpdated)

    @Throws(UnsupportedEncodingException::class)
    suspend fun loadImage(key: String): Drawable? = fileApi.loadImage(key)

    override fun onSignedOut() {
        // onSignedOut is not a suspend function, so the suspending clearCache call is wrapped in
        // launchWithSupervisorScope on this MainScope-backed repository.
        launchWithSupervisorScope {
            clearCache()
        }
    }
}
