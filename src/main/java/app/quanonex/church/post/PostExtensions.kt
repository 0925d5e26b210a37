/*
 * Builds placeholder Post values, such as unsent concept posts and a loading-row marker, and
 * derives display facts from a Post's fields. The creator name and message fall back to localized
 * strings read from the Context. updateSharedGroup merges fresh Group data over a stored
 * shared-group snapshot. It writes the result onto the post's first shared post if there is one,
 * and otherwise onto the post itself.
 */
package app.quanonex.church.post

import android.content.Context
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.datetime.toLocalDate
import app.quanonex.church.common.extension.datetime.toShortStyleString
import app.quanonex.church.model.Church
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.Image
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.LinkPreview
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.model.firstPostInHomeGroupMessage
import kotlin.random.Random

/**
 * Restricted groups yield GROUP posts and others USER posts. The empty createdAt and updatedAt
 * strings are equal, so isEdited stays false for concepts.
 */
fun createConceptPost(
    group: Group,
    creatorId: String?,
    creatorName: String?,
    creatorImage: Image?,
    fundraiser: PostFundraiser?,
    sharedPost: Post?,
    sharedGroup: SharedGroup?,
    contentType: PostContentType,
    message: String?,
    linkPreviews: List<LinkPreview>,
    localVideos: List<LocalVideo>,
    localImages: List<LocalImage>,
    localPdfs: List<LocalPdf>,
) = Post(
    id = "concept_${Random.nextInt()}",
    type = if (group.isRestricted) PostType.GROUP else PostType.USER,
    createdAt = "",
    updatedAt = "",
    groupId = group.id,
    groupName = group.name,
    sharedPostId = sharedPost?.id,
    sharedPosts = listOfNotNull(sharedPost),
    sharedGroupId = sharedGroup?.id,
    sharedGroup = sharedGroup,
    creatorId = creatorId,
    creatorName = creatorName,
    creatorImage = creatorImage,
    fundraiser = fundraiser,
    message = message,
    linkPreviews = linkPreviews,
    localImages = localImages,
    localVideos = localVideos,
    localPdfs = localPdfs,
    isConcept = true,
    contentType = contentType,
)

/**
 * Every call returns the same id "loading" with empty group fields, and isLoadingIndicator marks
 * the value as a list row rather than real content.
 */
fun createLoadingIndicatorPost() = Post(
    id = "loading",
    type = PostType.GROUP,
    createdAt = "",
    updatedAt = "",
    groupId = "",
    groupName = "",
    creatorId = null,
    creatorName = null,
    creatorImage = null,
    message = null,
    isLoadingIndicator = true,
)

/**
 * A stored name wins. Without one, USER posts get the member-profile placeholder and every other
 * type gets the generic no-name text.
 */
fun Post.creatorName(context: Context) =
    creatorName ?: when (type) {
        PostType.USER -> context.getString(R.string.common_member_profile_no_name)
        else -> context.getString(R.string.common_no_name)
    }

/**
 * Both this and hasFundraiser require GIVING content and split on whether a fundraiser is set, so
 * at most one of them is true.
 */
val Post.hasCharities get() =
    hasGivingContent && fundraiser == null

val Post.hasFundraiser get() =
    hasGivingContent && fundraiser != null

val Post.hasGivingContent get() =
    contentType == PostContentType.GIVING

val Post.hasImagesAndVideos get() =
    imagesAndVideos.isNotEmpty()

val Post.hasLinkPreviews get() =
    linkPreviews.isNotEmpty()

/**
 * PDFs count whether they are already on the post or still local attachments.
 */
val Post.hasPdfs get() =
    pdfs.isNotEmpty() || localPdfs.isNotEmpty()

val Post.hasSharedGroup get() =
    sharedGroupId != null

val Post.hasSharedPost get() =
    sharedPostId != null

/**
 * The order is local videos, remote videos, local images, then remote images.
 */
val Post.imagesAndVideos: List<ImageOrVideo> get() =
    localVideos + videos + localImages + images

/**
 * Derived from String.hashCode, so the same post id always maps to the same notification id.
 */
val Post.notificationId: Int
    get() = id.hashCode()

/**
 * Only the first entry of sharedPosts is treated as the shared post.
 */
val Post.sharedPost get() =
    sharedPosts.firstOrNull()

/**
 * Compares the raw timestamp strings and never parses them.
 */
val Post.isEdited get() =
    createdAt != updatedAt

val Post.isExistingButEditingPost get() =
    !isConcept && isEditing

/**
 * A post counts as read once it no longer carries a placed-in-group notification id.
 */
val Post.isRead get() =
    postPlacedInGroupNotificationId == null

/**
 * For a first post in the home group, the church app type supplies the text. For a first post
 * elsewhere, a template gets the creator name, the date and any description. Otherwise the stored
 * message is returned. If toLocalDate gives null, the raw createdAt string is shown instead.
 */
fun Post.message(context: Context, church: Church): String? =
    if (isFirstInGroup && isInHomeGroup) {
        church.appType.firstPostInHomeGroupMessage(context, groupName)
    } else if (isFirstInGroup) {
        // A description such as "Welcome" becomes "\n\nWelcome" so it sits in its own paragraph. A
        // blank or null description adds nothing.
        val postGroupDescription =
            if (groupDescription.isNotNullOrBlank()) "\n\n$groupDescription"
            else ""
        context.getString(
            R.string.feed_group_item_first_post_message,
            creatorName(context),
            createdAt.toLocalDate()?.toShortStyleString(context) ?: createdAt,
            postGroupDescription,
        )
    } else {
        message
    }

/**
 * Passing isDeleted drops the group entirely, which leaves null. Every non-null Group field
 * overrides the stored one; for example, a group name "Choir" replaces a stored "Old", and a null
 * group keeps all stored values. isLoading is always replaced. With a shared post present,
 * sharedPosts is rebuilt as that single post, and post.sharedGroup is left unchanged.
 */
fun Post.Companion.updateSharedGroup(
    post: Post,
    isLoading: Boolean = false,
    isDeleted: Boolean = false,
    groupMemberState: GroupMemberState? = null,
    group: Group? = null,
) =
    post.sharedPost.let { sharedPost ->
        // Take the shared group by priority shared group on post => shared group on nested post
        // If the shared group is deleted, all traces of the shared group should be removed
        (post.sharedGroup ?: sharedPost?.sharedGroup).takeUnless { isDeleted }
    }.let { sharedGroup: SharedGroup? ->
        sharedGroup?.copy(
            name = group?.name ?: sharedGroup.name,
            type = group?.type ?: sharedGroup.type,
            description = group?.description ?: sharedGroup.description,
            image = group?.image ?: sharedGroup.image,
            numberOfMembers = group?.numberOfApprovedMembers ?: sharedGroup.numberOfMembers,
            groupMemberState = groupMemberState ?: sharedGroup.groupMemberState,
            isLoading = isLoading,
        )
    }.let { updatedSharedGroup: SharedGroup? ->
        post.sharedPost?.let { sharedPost ->
            post.copy(sharedPosts = listOf(sharedPost.copy(sharedGroup = updatedSharedGroup)))
        } ?: post.copy(sharedGroup = updatedSharedGroup)
    }
