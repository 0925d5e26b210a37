/*
 * Describes one local image handed to the crop screen: its location, type, capture time and pixel
 * size.
 */
package app.quanonex.church.cropphoto

import android.net.Uri
import app.quanonex.church.model.MimeType

data class CropImageItem(
    val bucketName: String,
    val name: String,
    val mimeType: MimeType,
    val uri: Uri,
    val dateTakenInMillis: Long,
    val width: Int,
    val height: Int
)
