/*
 * Copies input streams into files under a parent directory, and maps a file's extension to a MIME
 * type and then to an OkHttp media type, giving null when either lookup finds nothing.
 */
package app.quanonex.church.common.extension.java.io

import android.webkit.MimeTypeMap

import java.io.File
import java.io.InputStream

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MediaType

/**
 * use closes the file's output stream even if copying throws, but the input stream stays open for
 * the caller to close.
 */
fun InputStream.copyTo(file: File) {
    file.outputStream().use { output ->
        copyTo(output)
    }
}

fun InputStream.copyToDirectory(parent: File, name: String): File {
    return createNewFile(parent, name).apply { this@copyToDirectory.copyTo(this) }
}

fun createFileIfNotExists(dir: File, name: String): File {
    val file = File(dir, name)
    if (!file.exists()) {
        file.mkdir()
    }
    return file
}

fun createNewFile(parent: File, name: String): File {
    return File(parent, name).apply { createNewFile() }
}

val File.mimeType: String?
    get() = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

val File.mediaType: MediaType? get() = mimeType?.let { it.toMediaTypeOrNull() }
