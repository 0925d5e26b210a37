/*
 * Sealed base for local images and videos that adds bucket, name, MIME type, URI and capture time
 * to ImageOrVideo, and writes mimeType under the JSON key "type".
 */
package app.quanonex.church.model

import android.net.Uri

import com.squareup.moshi.Json

sealed class LocalImageOrVideo protected constructor(
    type: MediaType,
    open val bucketName: String,
    open val name: String,
    @Json(name = "type") open val mimeType: MimeType,
    open val uri: Uri,
    open val dateTakenInMillis: Long,
    override val width: Int,
    override val height: Int,
) : ImageOrVideo(
    type = type,
    width = width,
    height = height,
)
