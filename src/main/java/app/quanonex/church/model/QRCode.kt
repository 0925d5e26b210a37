/*
 * Pairs a QR code's url with storage keys for its image and thumbnail.
 */
package app.quanonex.church.model

data class QRCode(
    val url: String,
    val imageKey: String,
    val thumbnailKey: String
)
