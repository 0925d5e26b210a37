/*
 * Defines the contract between a post detail screen and the code that drives it. The view carries
 * its opening parameters, reads all display state through a DataSource and reports each user
 * action through a Delegate. In the other direction, the driving code calls the navigate, notify,
 * show and hide methods. The two confirm methods suspend and hand back a Boolean answer.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.common.ui.tagusers.TagUserViewModel
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.model.Church
import app.quanonex.church.model.Comment
import app.quanonex.church.model.Group
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.Media
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostLike
import app.quanonex.church.post.PostType
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.user.MinimalUser

/**
 * The dataSource and delegate properties are var, so they can be assigned or replaced after the
 * view is constructed.
 */
interface PostDetailView : DonkeyView {

    /**
     * This is read-only and holds the inputs the screen was opened with.
     */
    val parameters: PostDetailParameters
    var dataSource: DataSource
    var delegate: Delegate

    /**
     * The handler receives a value typed as Any, so the caller must cast it to the type it expects
     * before preparing it.
     */
    fun navigateToPostDetailPage(
        controllerPreparationHandler: (Any) -> Unit,
    )

    fun navigateToFeedDetailPage(
        controllerPreparationHandler: (Any) -> Unit,
    )

    /**
     * The parameter is nullable with the same type as
     * PostDetailParameters.closePageTransitionType, so that value can be passed straight through.
     */
    fun navigateBack(
        transitonType: TransitionType?,
    )

    fun navigateToCommentsSections(
        isKeyboardVisible: Boolean,
    )

    fun navigateToReportUGCPage(
        controllerPreparationHandler: (Any) -> Unit,
    )

    fun notifyLikesUpdated(
        likes: List<PostLike>,
    )

    fun notifyTagUserViewModelsChanged(
        viewModels: List<TagUserViewModel>,
    )

    fun notifyUserTagged(
        taggedUserEndIndex: Int,
    )

    fun notifyTaggedUsersNotAMemberChanged(
        notAMemberUsers: List<MinimalUser>,
    )

    fun showTagUsersView()

    /**
     * The user parameter is nullable, so the tag view can be hidden without naming a user.
     */
    fun hideTagUsersView(
        notAMemberUser: MinimalUser?,
    )

    /**
     * This suspends, so it must be called from a coroutine, and the caller waits for the Boolean
     * answer before acting.
     */
    suspend fun confirmDeletePost(): Boolean

    suspend fun confirmDeleteComment(): Boolean

    /**
     * Each method reports a user action, and most pass along the clicked item, such as a Comment,
     * Post, Media or SharedGroup.
     */
    interface Delegate {
        fun onBackButtonClicked()
        fun onRefresh()

        fun onGroupNameClicked()
        fun onCreatorInfoClicked()

        fun onEditPostButtonClicked()
        fun onDeletePostButtonClicked()
        fun onReportUGCButtonClicked()

        /**
         * This carries the plain text, its markdown form and both selection bounds in a single
         * call.
         */
        fun onCommentMessageChanged(
            message: String,
            markdownMessage: String,
            cursorStartPosition: Int,
            cursorEndPosition: Int,
        )

        fun onCommentMessageFocused()
        fun onTagUserViewModelSelected(
            viewModel: TagUserViewModel,
        )

        fun onCommentCreatorClicked(
            comment: Comment,
        )

        fun onEditCommentClicked(
            comment: Comment,
        )

        fun onDeleteCommentClicked(
            comment: Comment,
        )

        fun onCancelEditCommentClicked()
        fun onCreateOrEditCommentButtonClicked()

        fun onMediaButtonClicked(
            media: Media,
        )

        fun onShowMoreMediaButtonClicked(
            media: Media,
        )

        /**
         * The like is nullable, so one callback covers both a chosen LikeType and none.
         */
        fun onLikeButtonClicked(
            like: LikeType?,
        )

        fun onShowLikesButtonClicked()
        fun onLikeCreatorClicked(
            user: MinimalUser,
        )

        fun onWebLinkPreviewButtonClicked(
            linkPreviewResponse: LinkPreviewResponse,
        )

        fun onShowOriginalPostButtonClicked(
            post: Post,
        )

        fun onSharePostCreatorInfoClicked(
            post: Post,
        )

        fun onSharePostGroupNameClicked(
            post: Post,
        )

        /**
         * This takes both the target group and the post being shared into it.
         */
        fun onSharePostInGroupClicked(
            group: Group,
            sharedPost: Post,
        )

        fun onSharedGroupButtonClicked(
            sharedGroup: SharedGroup,
        )

        fun onSharedGroupActionButtonClicked(
            sharedGroup: SharedGroup,
        )

        fun onSharedDiscoverGroupsButtonClicked()

        fun onGiveToCharitiesButtonClicked()

        fun onGiveToFundraiserButtonClicked(
            fundraiser: PostFundraiser,
        )
    }

    /**
     * The view reads its state through function calls rather than stored fields, so each value is
     * fetched again on every call.
     */
    interface DataSource {
        fun church(): Church
        fun group(): Group?
        fun post(): Post?
        fun postType(): PostType
        /**
         * This takes any post as an argument, so it is not limited to the one returned by post().
         */
        fun sharePostUrl(
            post: Post,
        ): String
        fun groupsWithPermissionToCreatePosts(): List<Group>
        fun isLoading(): Boolean
        fun comments(): List<Comment>
        fun isLoadingComments(): Boolean
        fun isCreatingOrUpdatingComment(): Boolean
        fun isDeletingPost(): Boolean
        fun commentMessage(): String
        /**
         * This is nullable, unlike the Int cursor bounds passed to onCommentMessageChanged.
         */
        fun cursorPosition(): Int?
        fun isEditingComment(): Boolean
        /**
         * This has the same nullable type as PostDetailParameters.commentId.
         */
        fun highlightedCommentId(): String?
        fun isKeyboardVisible(): Boolean

        /**
         * These permission checks let the view decide which actions to offer.
         */
        fun canEditOrDeletePost(): Boolean
        fun canReportPost(): Boolean
        fun canCreateOrEditComment(): Boolean
        fun canReportComment(): Boolean
        fun canShowOriginalPost(): Boolean
    }
}
