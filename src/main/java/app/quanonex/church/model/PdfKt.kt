/*
 * Adds two helpers to RemotePdf: an image URL built from its image key, and a JSON body holding
 * its name, key, image key and size.
 */
@file:JvmName("PdfKt")

package app.quanonex.church.model

import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.json.getMoshi

val RemotePdf.imageUrl get() =
    FileApiImpl.fileUrl(imageKey)

fun RemotePdf.toRequestBody(): String =
    getMoshi().adapter(Map::class.java).toJson(
        mapOf(
            "name" to name,
            "key" to key,
            "imageKey" to imageKey,
            "size" to size
        )
    )
