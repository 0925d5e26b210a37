/*
 * Suspending step that copies a stream into a new file. It asks for write-storage permission, has
 * the owner create an entry for the key, then copies the input into that entry and returns its
 * Uri.
 */
package app.quanonex.church.donkey

import android.net.Uri
import app.quanonex.church.model.AndroidPermission
import kotlinx.coroutines.CoroutineScope
import java.io.InputStream

internal class DonkeyBaseActivitySaveFileClosure2(
    private val owner: DonkeyBaseActivity,
    private val key: String,
    private val inputStream: InputStream
)
    : suspend (CoroutineScope) -> Uri
{
    override suspend fun invoke(scope: CoroutineScope): Uri {
        // A denial ends the call with AndroidPermissionDenied before any file is created.
        val permissionGranted = owner.requestPermission(AndroidPermission.WRITE_EXTERNAL_STORAGE)
        if (!permissionGranted) {
            throw AndroidPermissionDenied()
        }

        val uri = owner.insertFile(key) ?: throw Exception("")
        val outputStream = owner.contentResolver.openOutputStream(uri)
        // use closes the output stream after copying; the input stream is not closed here.
        outputStream?.use { inputStream.copyTo(it) }
        return uri
    }
}
