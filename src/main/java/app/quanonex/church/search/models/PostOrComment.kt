/*
 * Holds one search hit that is either a post or a comment, with its group, optional post and
 * creator details, message, media attachments and creation time.
 */
package app.quanonex.church.search.models

import app.quanonex.church.api.search.PostOrCommentType
import app.quanonex.church.model.Image
import app.quanonex.church.model.LinkPreview
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.Video
import app.quanonex.church.post.PostType
import org.joda.time.DateTime

/**
 * The post id, post type, creator fields and message may be null, and the media lists default to
 * empty, so hits without attachments need not pass them.
 */
data class PostOrComment(
    val type: PostOrCommentType,
    val id: String,
    val groupId: String,
    val groupName: String,
    val postId: String?,
    val postType: PostType?,
    val creatorId: String?,
    val creatorName: String?,
    val creatorImage: Image?,
    val message: String?,
    val images: List<Image> = listOf(),
    val videos: List<Video> = listOf(),
    val pdfs: List<RemotePdf> = listOf(),
    val linkPreviews: List<LinkPreview> = listOf(),
    val createdAt: DateTime,
)
