/*
 * Sealed media subtype adding a name; passes mediaType to Media.
 */
package app.quanonex.church.model

sealed class Pdf(
    mediaType: MediaType,
    open val name: String,
) : Media(mediaType)
