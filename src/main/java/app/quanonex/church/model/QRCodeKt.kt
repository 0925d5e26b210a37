/*
 * Derives a file extension and image URLs for a QRCode from its storage keys.
 */
package app.quanonex.church.model

import com.bumptech.glide.load.model.GlideUrl
import app.quanonex.church.api.file.FileApiImpl

val QRCode.extension: String get() {
    // For imageKey "codes/a.jpg" this yields ".jpg".
    val extension = imageKey.split(".").lastOrNull()
    return (if(extension != null) ".$extension" else ".png")
}

/**
 * Both URLs come from FileApiImpl.fileUrl on the stored keys and may be null.
 */
val QRCode.imageUrl: GlideUrl? get() {
    return FileApiImpl.fileUrl(imageKey)
}

val QRCode.thumbnailUrl: GlideUrl? get() {
    return FileApiImpl.fileUrl(thumbnailKey)
}
