/*
 * Extensions that turn an Image's keys into URLs and encode the image as a JSON body.
 */
@file:JvmName("ImageKt")

package app.quanonex.church.model

import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.json.moshi

/**
 * A null Image passes a null key to fileUrl.
 */
val Image?.thumbnailUrl
    get() = FileApiImpl.fileUrl(this?.thumbnailKey)

val Image?.url
    get() = FileApiImpl.fileUrl(this?.key)

fun Image.toRequestBody(): String {
    val map = mapOf("key" to key)
    return moshi.adapter(Map::class.java).toJson(map)
}
