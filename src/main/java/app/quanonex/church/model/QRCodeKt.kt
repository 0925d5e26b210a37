package app.quanonex.church.model

import com.bumptech.glide.load.model.GlideUrl
import app.quanonex.church.api.file.FileApiImpl

fun QRCode.getExtension(): String {
    val extension = imageKey.split(".").lastOrNull()
    return (if(extension != null) ".$extension" else ".png")
}

fun QRCode.getImageUrl() : GlideUrl? {
    return FileApiImpl.fileUrl(imageKey)
}

fun QRCode.getThumbnailUrl() : GlideUrl? {
    return FileApiImpl.fileUrl(thumbnailKey)
}
