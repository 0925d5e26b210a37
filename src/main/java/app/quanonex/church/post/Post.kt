/*
 * Holds one post as immutable data, mixing content that appears to come from a server (group,
 * creator, message, remote media, likes, comment count) with draft and upload state (local media,
 * per-media compression progress, upload progress, a stored exception). Shared posts nest as
 * further Post values.
 */
package app.quanonex.church.post

import app.quanonex.church.model.Image
import app.quanonex.church.model.LinkPreview
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.Media
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.Video

/**
 * Being a data class, equality and copy() cover every field, so changing progress or exception
 * gives an unequal value. Ten parameters have no default, and creatorId, creatorName, creatorImage
 * and message must be passed even when null.
 */
data class Post(
    val isConcept: Boolean = false,
    val isEditing: Boolean = false,
    val id: String,
    val type: PostType,
    val contentType: PostContentType = PostContentType.NORMAL,
    val createdAt: String,
    val updatedAt: String,
    val groupId: String,
    val groupName: String,
    val groupDescription: String? = null,
    val creatorId: String?,
    val creatorName: String?,
    val creatorImage: Image?,
    val fundraiser: PostFundraiser? = null,
    val sharedPostId: String? = null,
    val sharedPosts: List<Post> = emptyList(),
    val sharedGroupId: String? = null,
    val sharedGroup: SharedGroup? = null,
    val message: String?,
    val canContainMarkdown: Boolean = true,
    val images: List<Image> = emptyList(),
    val videos: List<Video> = emptyList(),
    val pdfs: List<RemotePdf> = emptyList(),
    val linkPreviews: List<LinkPreview> = emptyList(),
    val numberOfComments: Int = 0,
    val isFirstInGroup: Boolean = false,
    val isInHomeGroup: Boolean = false,
    val canEdit: Boolean = false,
    val hasTruncatedMessage: Boolean = false,
    val postPlacedInGroupNotificationId: String? = null,
    val likes: PostLikeInfo? = null,
    val localVideos: List<LocalVideo> = emptyList(),
    val localImages: List<LocalImage> = emptyList(),
    val localPdfs: List<LocalPdf> = emptyList(),
    val hasStartedUploading: Boolean = false,
    val compressProgressByMedia: Map<Media, Int> = emptyMap(),
    val uploadProgress: Int = 0,
    val exception: Exception? = null,
    val isLoadingIndicator: Boolean = false
) {
    // An empty companion still lets functions be declared as Post.Companion extensions and called
    // on the type name.
    companion object
}
