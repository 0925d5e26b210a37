/*
 * Derives Glide URLs for a video's file and preview image through FileApiImpl.fileUrl, and
 * serializes the two keys as JSON.
 */
@file:JvmName("VideoKt")

package app.quanonex.church.model

import com.bumptech.glide.load.model.GlideUrl
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.json.getMoshi

val Video.imageUrl: GlideUrl?
    get() = FileApiImpl.fileUrl(imageKey)

val Video.url: GlideUrl?
    get() = FileApiImpl.fileUrl(key)

/**
 * Only key and imageKey are sent; the image dimensions are left out.
 */
fun Video.toRequestBody(): String = getMoshi().adapter(Map::class.java).toJson(
    mapOf(
        "key" to key,
        "imageKey" to imageKey,
    )
)
