@file:JvmName("VideoKt")

package app.quanonex.church.model

import K0.i_2
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.json.getMoshi

val Video.imageUrl: i_2
    get() = FileApiImpl.fileUrl(imageKey)

val Video.url: i_2
    get() = FileApiImpl.fileUrl(key)

fun Video.toRequestBody(): String = getMoshi().adapter(Map::class.java).toJson(
    mapOf(
        "key" to key,
        "imageKey" to imageKey,
    )
)
