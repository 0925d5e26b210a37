/*
 * Moshi-adapted PDF record with storage keys and size; its mutable uri and downloadProgress start
 * as null and 0.
 */
package app.quanonex.church.model

import android.net.Uri
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePdf(
    override val name: String,
    val key: String,
    val imageKey: String,
    val size: Long,
    var uri: Uri? = null,
    var downloadProgress: Int = 0,
) : Pdf(mediaType = MediaType.PDF, name)
