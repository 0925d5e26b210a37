/*
 * Converts between the model's LocalImage and LocalVideo types and the flat ChooseMediaItem,
 * singly or as lists that keep their order. The type field records which subclass an item came
 * from and decides which one is rebuilt.
 */
@file:JvmName("ChooseMediaItemKt")

package app.quanonex.church.choosemedia

import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalVideo

fun LocalImageOrVideo.toChooseMediaItem(): ChooseMediaItem {
    // Anything that is not a LocalVideo is tagged IMAGE and gets a null duration.
    val isVideo = this is LocalVideo
    return ChooseMediaItem(
        type = if (isVideo) ChooseMediaType.VIDEO else ChooseMediaType.IMAGE,
        bucketName = bucketName,
        name = name,
        mimeType = mimeType,
        uri = uri,
        dateTakenInMillis = dateTakenInMillis,
        width = width, height = height,
        duration = (this as? LocalVideo)?.duration
    )
}

fun List<LocalImageOrVideo>.toChooseMediaItems(): List<ChooseMediaItem> = map { it.toChooseMediaItem() }

fun ChooseMediaItem.toLocalImageOrVideo(): LocalImageOrVideo = when (type) {
    ChooseMediaType.IMAGE -> LocalImage(
        bucketName = bucketName,
        name = name,
        mimeType = mimeType,
        uri = uri,
        dateTakenInMillis = dateTakenInMillis,
        width = width, height = height
    )
    ChooseMediaType.VIDEO -> LocalVideo(
        bucketName = bucketName,
        name = name,
        mimeType = mimeType,
        uri = uri,
        dateTakenInMillis = dateTakenInMillis,
        width = width, height = height,
        duration = duration!!
    )
}

fun List<ChooseMediaItem>.toLocalImagesOrVideos(): List<LocalImageOrVideo> = map { it.toLocalImageOrVideo() }
