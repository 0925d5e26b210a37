/*
 * Declares the two-way contract between a church feed view and the code driving it. The view
 * offers notify and navigate calls, reports user actions through a Delegate, and pulls everything
 * it displays from a DataSource. Both are mutable properties, so they must be set before the view
 * calls into them.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.model.Church
import app.quanonex.church.model.Group
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.Media
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.post.Post
import app.quanonex.church.post.SharedGroup

interface MyChurchView : DonkeyView {

    var delegate: Delegate

    var dataSource: DataSource

    /**
     * Takes the id of the group whose posts changed, so a view can refresh just that group.
     */
    fun notifyPostsUpdated(groupId: String)

    fun notifyPostCreating()

    fun notifyUnreadPostsUpdated()

    /**
     * The handler gets the next page's controller as Any.
     * MyChurchControllerNavigateToFeedDetailPageIfPossibleClosure casts it to
     * FeedDetailController, so with that handler the view must pass that controller type.
     */
    fun navigateToFeedDetailPage(controllerPreparationHandler: (Any) -> Unit)

    fun navigateToNotificationCenterPage()

    interface Delegate {

        // UI Events
        fun onLoadMorePosts(viewModel: GroupWithPostsViewModel)
        // The flag says whether the group list is reloaded along with the posts.
        fun onRefreshPosts(alsoRefreshGroups: Boolean)
        fun onNotificationCenterButtonClicked()
        fun onDiscoverButtonClicked()
        fun onSearchButtonClicked()
        fun onUserProfileButtonClicked()
        fun onCreatePostButtonClicked()
        fun onCreatePostWithMediaButtonClicked()
        fun onCreatePostWithPdfButtonClicked()
        fun onCreateGroupButtonClicked()
        fun onViewModelSelected(viewModel: GroupWithPostsViewModel)
        fun onLikeButtonClicked(post: Post, like: LikeType?)
        fun onCommentsClicked(post: Post)
        fun onCreateCommentClicked(post: Post)
        fun onEditPostButtonClicked(post: Post)
        fun onDeletePostButtonClicked(post: Post)
        fun onTryAgainButtonClicked(post: Post)
        fun onPostCreatorInfoClicked(post: Post)
        fun onGroupTitleClicked()
        fun onSharedGroupButtonClicked(sharedGroup: SharedGroup)
        fun onSharePostInGroupClicked(group: Group, sharedPost: Post)
        fun onPostRead(post: Post)
        fun onPostSelected(post: Post)
        fun onWebLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse)
        fun onPostMediaButtonClicked(post: Post, media: Media)
        fun onRequestOrWithdrawAccessRequestButtonClicked(sharedGroup: SharedGroup)
        fun onGiveToCharitiesButtonClicked()
        fun onGiveToFundraiserButtonClicked(fundraiser: PostFundraiser)
    }

    /**
     * The view reads these on demand; selectedViewModel and getGroupById are the only lookups that
     * may return null.
     */
    interface DataSource {

        fun church(): Church

        fun viewModels(): List<GroupWithPostsViewModel>

        fun selectedViewModel(): GroupWithPostsViewModel?

        fun getGroupById(groupId: String): Group?

        fun isRead(post: Post): Boolean

        fun sharePostUrl(post: Post): String

        fun canCreateGroups(): Boolean

        fun canSeeGroups(): Boolean

        fun isLoadingGroups(): Boolean

        fun groupsWithPermissionToCreatePosts(): List<Group>

        fun hasUnreadNotifications(): Boolean
    }
}
