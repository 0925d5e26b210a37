/*
 * Holds a PDF picked from the device: its URI, size and MIME type, plus an optional bitmap and an
 * optional load exception.
 */
package app.quanonex.church.model

import android.graphics.Bitmap
import android.net.Uri

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalPdf(
    override val name: String,
    val mimeType: MimeType,
    val uri: Uri,
    val size: Long,
    val bitmap: Bitmap? = null,
    val exception: Exception? = null
) : Pdf(MediaType.LOCAL_PDF, name)
