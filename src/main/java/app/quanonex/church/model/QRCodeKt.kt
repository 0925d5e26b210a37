package app.quanonex.church.model

import image.ImageUrl
import app.quanonex.church.api.file.FileApiImpl

fun QRCode.getExtension(): String {
    val extension = imageKey.split(".").lastOrNull()
    return (if(extension != null) ".$extension" else ".png")
}

fun QRCode.getImageUrl() : ImageUrl {
    return FileApiImpl.fileUrl(imageKey)
}

fun QRCode.getThumbnailUrl() : ImageUrl {
    return FileApiImpl.fileUrl(thumbnailKey)
}
