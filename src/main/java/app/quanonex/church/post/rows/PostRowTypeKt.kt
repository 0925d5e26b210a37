/*
 * Picks one row type per post from its content, checking the loading indicator first and falling
 * back to MESSAGE_ONLY when no content check matches. Only the first matching branch counts, so a
 * post with both a PDF and a link preview becomes PDFS and never LINK_PREVIEWS.
 */
@file:JvmName("PostRowTypeKt")

package app.quanonex.church.post.rows

import app.quanonex.church.post.Post
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.hasCharities
import app.quanonex.church.post.hasFundraiser
import app.quanonex.church.post.hasImagesAndVideos
import app.quanonex.church.post.hasLinkPreviews
import app.quanonex.church.post.hasPdfs
import app.quanonex.church.post.hasSharedGroup
import app.quanonex.church.post.hasSharedPost

val Post.rowType: PostRowType get() {
    return when {
        // A loading-indicator post becomes LOADING even if it also carries content.
        isLoadingIndicator -> PostRowType.LOADING
        // The order of these checks decides which row type wins when a post has several kinds of content.
        hasImagesAndVideos -> PostRowType.IMAGES_AND_VIDEOS
        hasPdfs -> PostRowType.PDFS
        hasLinkPreviews -> PostRowType.LINK_PREVIEWS
        hasCharities -> PostRowType.CHARITIES
        hasFundraiser -> PostRowType.FUNDRAISER
        hasSharedPost -> PostRowType.SHARED_POST
        hasSharedGroup -> PostRowType.SHARED_GROUP
        // Discover-groups posts are found by content type rather than a has-check, and only after
        // every other content check has failed.
        contentType == PostContentType.DISCOVER_GROUPS -> PostRowType.SHARED_DISCOVER_GROUPS
        else -> PostRowType.MESSAGE_ONLY
    }
}
