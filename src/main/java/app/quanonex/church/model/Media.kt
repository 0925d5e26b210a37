package app.quanonex.church.model

import android.graphics.Bitmap

import app.quanonex.church.fullscreenmediagallery.FullScreenMediaItem

val LocalImageOrVideo.compressFormat: Bitmap.CompressFormat
    get() = when (mimeType) {
        MimeType.PNG -> Bitmap.CompressFormat.PNG
        else -> Bitmap.CompressFormat.JPEG
    }

val RemotePdf.isDownloading: Boolean get() = downloadProgress in 1..99

val Media.isVideo: Boolean get() = this is Video || this is LocalVideo

fun List<ImageOrVideo>.toFullscreenMediaItems() = map { imageOrVideo ->
    when (imageOrVideo) {
        is Image -> FullScreenMediaItem(false, key = imageOrVideo.key)
        is LocalImage -> FullScreenMediaItem(false, uri = imageOrVideo.uri)
        is Video -> FullScreenMediaItem(true, key = imageOrVideo.key)
        is LocalVideo -> FullScreenMediaItem(true, uri = imageOrVideo.uri)
    }
}

/**
 * Anything that can be shown as media: a remote or local image, video or PDF.
 * The [type] is the label of the subtype in JSON (see MoshiUtil).
 */
sealed class Media(val type: MediaType)
