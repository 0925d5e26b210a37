/*
 * Describes a device video. Every shared field is forwarded to LocalImageOrVideo under the
 * LOCAL_VIDEO media type, and only duration is added here.
 */
package app.quanonex.church.model

import android.net.Uri

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalVideo(
    override val bucketName: String,
    override val name: String,
    override val mimeType: MimeType,
    override val uri: Uri,
    override val dateTakenInMillis: Long,
    override val width: Int,
    override val height: Int,
    val duration: Long
) : LocalImageOrVideo(
    MediaType.LOCAL_VIDEO,
    bucketName,
    name,
    mimeType,
    uri,
    dateTakenInMillis,
    width,
    height
)
