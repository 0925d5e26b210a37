/*
 * Sealed media subtype adding width and height; passes type to Media.
 */
package app.quanonex.church.model

sealed class ImageOrVideo(
    type: MediaType,
    open val width: Int,
    open val height: Int,
) : Media(type)
