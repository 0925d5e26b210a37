/*
 * Converts between LinkPreview and LinkPreviewResponse, where thumbnailUrl and the response's
 * imageUrl carry the same image link.
 */
@file:JvmName("LinkPreviewKt")

package app.quanonex.church.model

import app.quanonex.church.linkpreview.LinkPreviewResponse

fun LinkPreview.toWebLinkPreviewResponse(): LinkPreviewResponse {
    // The url fills both of the first two constructor positions.
    return LinkPreviewResponse(
        url,
        url,
        title,
        description,
        thumbnailUrl,
    )
}

fun LinkPreviewResponse.toLinkPreview(): LinkPreview {
    return LinkPreview(
        url = url,
        title = title,
        description = description,
        thumbnailUrl = imageUrl,
    )
}
