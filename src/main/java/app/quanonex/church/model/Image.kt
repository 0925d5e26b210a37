/*
 * Stored image identified by a file key and an optional thumbnail key, tagged MediaType.IMAGE,
 * with dimensions defaulting to 0.
 */
package app.quanonex.church.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Image(
    val key: String,
    val thumbnailKey: String?,
    override val width: Int = 0,
    override val height: Int = 0,
) : ImageOrVideo(
    type = MediaType.IMAGE,
    width = width,
    height = height,
)
