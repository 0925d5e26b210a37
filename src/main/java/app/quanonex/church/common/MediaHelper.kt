/*
 * Creates the destination URI for a new JPEG camera photo and wraps it as a LocalImage.
 * createPhoto builds a timestamped name and passes it to insertFile. On Android Q and later,
 * insertFile inserts a MediaStore image row under DCIM/Camera. On older versions it creates a temp
 * file in the app's external Pictures directory, reports the file's absolute path through the
 * callback, and exposes the file through a FileProvider.
 */
package app.quanonex.church.common

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.quanonex.church.R
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.MimeType
import java.io.File
import java.io.IOException

class MediaHelper {
    companion object {

        @Throws(IOException::class)
        private fun insertFile(context: Context, savePhotoPath: (path: String) -> Unit, albumName: String, prefix: String?, suffix: String?, mimeType: String, timeStamp: Long): Uri? {
            // The path callback is invoked only on the legacy branch; on Q and later the photo is
            // identified only by the returned content URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val filename = "$prefix$suffix"
                val mediaCollection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                val contentValues = ContentValues().apply {
                    put(MediaStore.Images.Media.TITLE, filename)
                    put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                    put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/$albumName/")
                    put(MediaStore.Images.Media.DATE_TAKEN, timeStamp)
                    put(MediaStore.Images.Media.DATE_ADDED, timeStamp)
                }
                return context.contentResolver.insert(mediaCollection, contentValues)
            }
            return insertFileLegacy(context, savePhotoPath, prefix, suffix)
        }

        @Throws(IOException::class)
        private fun insertFileLegacy(context: Context, savePhotoPath: (path: String) -> Unit, fileName: String?, suffix: String?): Uri {
            // createTempFile inserts random characters between prefix and suffix, so
            // JPEG_1700000000000 and .jpg yield a name like JPEG_1700000000000123456.jpg.
            val photoFile: File = File.createTempFile(fileName, suffix, context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
            savePhotoPath(photoFile.absolutePath)
            return FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), photoFile)
        }

        @Throws(IOException::class)
        fun createPhoto(context: Context, savePhotoPath: (path: String) -> Unit): LocalImage {

            val timeStamp = System.currentTimeMillis()
            val fileName = "JPEG_$timeStamp"
            val fileType = MimeType.JPEG
            val filePath = "$fileName.jpg"
            val fileUri = insertFile(context, savePhotoPath = savePhotoPath, "Camera", prefix = fileName, ".jpg", fileType.value, timeStamp)

            // If the MediaStore insert returns null, the !! throws a NullPointerException instead
            // of an IOException.
            return LocalImage(bucketName = "Camera", filePath, fileType, fileUri!!, timeStamp)
        }
    }
}
