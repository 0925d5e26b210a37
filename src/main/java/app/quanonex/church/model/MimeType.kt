/*
 * Maps MIME strings to enum constants; toMimeType returns null unless a constant's value matches
 * exactly.
 */
package app.quanonex.church.model

fun String.toMimeType() = MimeType.values().find { mimeType -> mimeType.value == this }

enum class MimeType(val value: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    MP4("video/mp4"),
    PDF("application/pdf"),
}
