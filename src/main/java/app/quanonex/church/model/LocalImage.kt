/*
 * A device-local image with bucket, name, MIME type, URI and capture time in milliseconds. It
 * fixes the type to MediaType.LOCAL_IMAGE and passes each field to LocalImageOrVideo, with width
 * and height defaulting to 0.
 */
package app.quanonex.church.model

import android.net.Uri
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalImage(
    override val bucketName: String,
    override val name: String,
    override val mimeType: MimeType,
    override val uri: Uri,
    override val dateTakenInMillis: Long,
    override val width: Int = 0,
    override val height: Int = 0,
) : LocalImageOrVideo(
    type = MediaType.LOCAL_IMAGE,
    bucketName = bucketName,
    name = name,
    mimeType = mimeType,
    uri = uri,
    dateTakenInMillis = dateTakenInMillis,
    width = width,
    height = height,
)
