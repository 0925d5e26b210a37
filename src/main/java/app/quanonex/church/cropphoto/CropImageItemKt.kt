/*
 * Converts between LocalImage and CropImageItem by copying the same seven fields by name in each
 * direction. This lets the crop screen carry an image in and hand it back.
 */
@file:JvmName("CropImageItemKt")

package app.quanonex.church.cropphoto

import app.quanonex.church.model.LocalImage

fun LocalImage.toCropImageItem() = CropImageItem(
    bucketName = bucketName,
    name = name,
    mimeType = mimeType,
    uri = uri,
    dateTakenInMillis = dateTakenInMillis,
    width = width,
    height = height
)

fun CropImageItem.toLocalImage() = LocalImage(
    bucketName = bucketName,
    name = name,
    mimeType = mimeType,
    uri = uri,
    dateTakenInMillis = dateTakenInMillis,
    width = width,
    height = height
)
