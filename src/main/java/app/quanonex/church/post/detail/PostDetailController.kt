/*
 * Drives the post detail screen. It serves as the view's data source and delegate, keeps the
 * screen state (post, group, comment draft, likes, busy flags) and turns user actions into
 * repository calls or navigation. On create it cancels related push notifications and loads the
 * groups, group, post and comments concurrently, then marks notifications read. Between resume and
 * pause it observes the post and comment repositories so outside changes refresh the view. Comment
 * drafts pass through UserTagHandler. Group, post and draft survive save and restore through the
 * bundle. Most network work runs on IO, and failures go to onErrorOccurred.
 */
package app.quanonex.church.post.detail

import android.os.Parcelable

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.UserTagHandler
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.tagusers.TagUserViewModel
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.deeplink.Give
import app.quanonex.church.deeplink.ShareDiscoverGroups
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.feed.toFeed
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.model.Church
import app.quanonex.church.model.Comment
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.Media
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.isHome
import app.quanonex.church.model.toFullscreenMediaItems
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostLike
import app.quanonex.church.post.PostType
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.post.sharedPost
import app.quanonex.church.post.isStart
import app.quanonex.church.post.toMinimalUser
import app.quanonex.church.post.updateSharedGroup
import app.quanonex.church.reportugc.ReportUGCController
import app.quanonex.church.repository.CommentRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.PostRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserDetailRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.share.ShareUrlBuilder
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.detail.UserDetailParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * userRepository is only handed to the tag handler; sessionRepository goes to DonkeyController and
 * is read from there for the signed-in user.
 */
class PostDetailController(
    internal val view: PostDetailView,
    private val church: Church,
    private val shareUrlBuilder: ShareUrlBuilder,
    internal val groupRepository: GroupRepository,
    internal val postRepository: PostRepository,
    internal val commentRepository: CommentRepository,
    private val notificationRepository: NotificationRepository,
    private val deepLinkRepository: DeepLinkRepository,
    userRepository: UserRepository,
    private val userDetailRepository: UserDetailRepository,
    private val pdfRepository: PdfRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), PostDetailView.DataSource, PostDetailView.Delegate,
    PostRepository.Observer, CommentRepository.Observer,
    UserTagHandler.Delegate {

    /**
     * Current comment draft. The tag handler's output replaces it, a successful send clears it,
     * and it is saved and restored with the view state.
     */
    private var commentMessage: String = ""
    /**
     * Parameters may be null, so each value derived from them below falls back to null or false.
     */
    private val parameters = view.parameters
    /**
     * group and post start as whatever the caller passed and are replaced by loaded, observed or
     * restored copies; groupId and postId are the fallbacks used while those objects are still
     * missing.
     */
    internal var group = parameters?.group
    private val groupId = parameters?.groupId
    internal var post = parameters?.post
    private val postId = parameters?.postId
    /**
     * One-shot flags consumed by navigateToCommentsSectionIfNeeded. createComment also answers
     * isKeyboardVisible until it is cleared.
     */
    private var createComment = parameters?.createComment ?: false
    private var showComments = parameters?.showComments ?: false
    private val highlightedCommentId = parameters?.commentId
    private val closePageTransitionType = parameters?.closePageTransitionType
    /**
     * When non-null, sending the draft updates this comment instead of creating a new one.
     */
    private var editingComment: Comment? = null
    private var isCreatingOrUpdatingComment = false
    private var isDeletingPost = false
    /**
     * isLoading marks a full load, where the group or post object was missing. isLoadingComments
     * marks a load where only the comments are missing.
     */
    private var isLoading = false
    private var isLoadingComments = false
    /**
     * Last result of getLikes. It is kept so a liker's detail page can receive the other likers as
     * participants.
     */
    private var likes: List<PostLike> = emptyList()
    /**
     * The handler reports tagging events back to this controller through UserTagHandler.Delegate.
     */
    private var userTagHandler = UserTagHandler(
        userRepository,
        groupRepository,
        church,
        this
    )

    /**
     * Wires the view to this controller before any view callback can arrive.
     */
    init {
        view.dataSource = this
        view.delegate = this
        // When opened from a push notification, the notification's group is preselected and the My
        // Church tab is made active, so leaving the page lands there.
        if (parameters?.isFromPushNotification == true) {
            groupRepository.selectedMyChurchGroupId = parameters.groupId
            deepLinkRepository.activeTab = MainView.Tab.MY_CHURCH
        }
        // Any pending deep link is cleared each time this controller is built.
        deepLinkRepository.deepLink = null
        userTagHandler.delegate = this
    }

    // Cancels the push notifications of the comments that are shown.
    private fun cancelCommentNotificationsIfNeeded() {
        val post = post ?: return
        getComments().forEach { view.cancelCommentPushNotification(post, it) }
    }

    private fun commentMessageChanged(
        message: String,
        markdownMessage: String,
        cursorStartPosition: Int,
        cursorEndPosition: Int,
    ) {
        // The handler may return null, which is stored as an empty draft. The view is refreshed so
        // the send button state and text follow the change.
        val newMessage = userTagHandler.textChanged(
            message,
            markdownMessage,
            cursorStartPosition,
            cursorEndPosition
        )
        commentMessage = newMessage ?: ""
        view.notifyDataChanged()
    }

    /**
     * A blank draft does nothing. With editingComment set, `also` returns that non-null comment,
     * so only updateComment runs; without it only createComment runs. On success the draft and
     * edit state are cleared, and only a brand-new comment scrolls the view to the comments
     * section, without opening the keyboard. The busy flag is reset on both success and failure.
     */
    private fun createOrEditComment() = launchWithSupervisorScope(Dispatchers.IO) {
        if (!getCanCreateOrEditComment()) return@launchWithSupervisorScope
        val postId = post?.id ?: return@launchWithSupervisorScope
        setCreatingOrUpdatingComment(true)
        try {
            val comment = editingComment
            comment?.also { commentRepository.updateComment(postId, it, commentMessage) }
                ?: commentRepository.createComment(postId, commentMessage)
            editingComment = null
            commentMessage = ""
            if (comment == null) view.navigateToCommentsSections(false)
        } catch (e: Exception) {
            onErrorOccurred(DonkeyError(e))
        }
        setCreatingOrUpdatingComment(false)
    }

    /**
     * Nothing happens unless the view confirms. A failed delete is reported and leaves the list as
     * it was.
     */
    private fun deleteComment(comment: Comment) = launchWithSupervisorScope(Dispatchers.IO) {
        if (!view.confirmDeleteComment()) return@launchWithSupervisorScope
        val post = post ?: return@launchWithSupervisorScope
        try {
            commentRepository.deleteComment(post.id, comment)
        } catch (e: Exception) {
            onErrorOccurred(DonkeyError(e))
        }
    }

    /**
     * After a confirmed delete, the group's most-recent-post date is recomputed from the
     * repository's remaining post information before the page closes. On failure the page stays
     * open. The busy flag is reset in both cases.
     */
    private fun deletePost() = launchWithSupervisorScope(Dispatchers.IO) {
        if (!view.confirmDeletePost()) return@launchWithSupervisorScope
        val post = post ?: return@launchWithSupervisorScope
        setDeletingPost(true)
        try {
            postRepository.deletePost(post)
            groupRepository.updateMostRecentPostDateIfNeeded(post, postRepository.postsInformationByGroupId)
            navigateBack()
        } catch (e: Exception) {
            onErrorOccurred(DonkeyError(e))
        }
        setDeletingPost(false)
    }

    /**
     * Passing null cancels editing and empties the draft; passing a comment loads its text into
     * the draft.
     */
    private fun editComment(comment: Comment?) {
        editingComment = comment
        commentMessage = comment?.message ?: ""
        view.notifyDataChanged()
    }

    /**
     * Whitespace-only drafts count as empty, so "   " cannot be sent.
     */
    private fun getCanCreateOrEditComment() = commentMessage.isNotBlank()

    /**
     * Both the post's canEdit flag and a locally cached copy are required. Either one missing
     * hides edit and delete.
     */
    private fun getCanEditOrDeletepost(): Boolean {
        val post = post ?: return false
        return post.canEdit && postRepository.isPostLocallyAvailable(post.id)
    }

    /**
     * Without a signed-in user both report checks are false.
     */
    private fun getCanReportComment() = sessionRepository.signedInUser?.canReportUGC == true
    private fun getCanReportPost() = sessionRepository.signedInUser?.canReportUGC == true

    /**
     * Comments are read from the repository cache for the current post id, and an empty list is
     * returned until a post is known.
     */
    private fun getComments(): List<Comment> {
        val post = post ?: return emptyList()
        return commentRepository.getComments(post.id)
    }

    /**
     * Only groups the user belongs to, excluding My Church, are searched. A shared post from any
     * other group gives null, which hides the original-post button.
     */
    private fun getGroupOfSharedPost() = getGroupsWithoutMyChurch().find { it.id == post?.sharedPost?.groupId }

    private fun getGroupsWithoutMyChurch() = groupRepository.myGroupsWithoutMyChurch

    /**
     * Works before the post object has loaded by falling back to the parameter id. The result is
     * stored in likes and pushed to the view.
     */
    private fun getLikes() = launchWithSupervisorScope(Dispatchers.IO) {
        val postId = post?.id ?: postId ?: return@launchWithSupervisorScope
        try {
            likes = postRepository.getLikes(postId)
            view.notifyLikesUpdated(likes)
        } catch (e: Exception) {
            onErrorOccurred(DonkeyError(e))
        }
    }

    /**
     * An approved member jumps to that group's main page, but only if the group is in the cached
     * list; otherwise nothing happens. Every other member state goes to the request or withdraw
     * flow.
     */
    private fun handleSharedGroupAction(sharedGroup: SharedGroup) {
        if (sharedGroup.groupMemberState == GroupMemberState.APPROVED) {
            val group = getGroupsWithoutMyChurch().find { it.id == sharedGroup.id } ?: return
            navigateToMainPage(group)
        } else {
            requestOrWithdrawAccessToGroup(sharedGroup)
        }
    }

    /**
     * The like type, which may be null, is passed through unchanged. The view is refreshed once
     * the repository call returns.
     */
    private fun likePost(like: LikeType?) = launchWithSupervisorScope(Dispatchers.IO) {
        val post = post ?: return@launchWithSupervisorScope
        try {
            postRepository.likePost(post, like)
            view.notifyDataChanged()
        } catch (e: Exception) {
            onErrorOccurred(DonkeyError(e))
        }
    }

    /**
     * Stops unless both a group id and a post id can be found. For example, if the page was opened
     * with only ids, isLoading is true and a full-page load is shown. If it was opened with both
     * objects but no cached comments and this is not a refresh, only isLoadingComments is true. A
     * pull-to-refresh never sets the comments indicator.
     */
    private fun loadGroupAndPostAndCommentsAndMarkAsRead(
        isPullToRefresh: Boolean = false
    ) {
        val groupId = group?.id ?: groupId ?: return
        val postId = post?.id ?: postId ?: return
        isLoading = group == null || post == null
        isLoadingComments = !isPullToRefresh && !isLoading && getComments().isEmpty()
        view.notifyDataChanged()

        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                // The groups, the group, the post and its comments are fetched in parallel.
                val getGroupsDeferred = async(
                    block = PostDetailControllerLoadGroupAndPostAndCommentsAndMarkAsReadDeferredGroupsClosure1x1(
                        this@PostDetailController
                    )
                )
                val getGroupDeferred = async(
                    block = PostDetailControllerLoadGroupAndPostAndCommentsAndMarkAsReadDeferredGroupClosure1x1(
                        this@PostDetailController,
                        groupId
                    )
                )
                val getPostDeferred = async(
                    block = PostDetailControllerLoadGroupAndPostAndCommentsAndMarkAsReadDeferredPostClosure1x1(
                        this@PostDetailController,
                        postId
                    )
                )
                val getCommentsDeferred = async(
                    block = PostDetailControllerLoadGroupAndPostAndCommentsAndMarkAsReadDeferredCommentsClosure1x1(
                        this@PostDetailController,
                        postId
                    )
                )
                // The post and the group are awaited and stored first. The comments and the group
                // list are then awaited, so the read marking and navigation below see the fetched
                // comments. A failure in any of them skips the rest through the catch.
                val post = getPostDeferred.await()
                val group = getGroupDeferred.await()
                this@PostDetailController.post = post
                this@PostDetailController.group = group
                getCommentsDeferred.await()
                getGroupsDeferred.await()
                postRepository.resetPostsIfNeeded(post)
                notificationRepository.markPostAsReadIfNeeded(post)
                // Likes are marked read only when the signed-in user created the post or the group
                // is restricted.
                if (post.creatorId == sessionRepository.signedInUser?._id || group.isRestricted) {
                    notificationRepository.markLikesAsRead(post.id)
                }
                // Marking comments read and cancelling their notifications both rely on the
                // comments fetched above.
                if (getComments().isNotEmpty()) notificationRepository.markCommentsAsRead(post.id)
                cancelCommentNotificationsIfNeeded()
                // True forces the pending navigation even when the post has no comments, so a
                // request to create a comment still opens the section.
                navigateToCommentsSectionIfNeeded(true)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            // Cleared after both success and failure so the loading indicators always go away.
            isLoadingComments = false
            isLoading = false
            view.notifyDataChanged()
        }
    }

    /**
     * Used by the parallel load. It skips the request when the cached group list already has
     * entries.
     */
    internal suspend fun loadGroupsIfNeeded() {
        if (getGroupsWithoutMyChurch().isNotEmpty()) return
        groupRepository.loadGroupsIfAllowed()
    }

    /**
     * PDFs are downloaded or opened in a coroutine that is not moved to IO. Every other media type
     * opens the fullscreen gallery.
     */
    private fun mediaButtonClicked(media: Media) {
        if (media is RemotePdf) {
            launchWithSupervisorScope { pdfRepository.downloadOrOpenPdf(view, media) }
        } else {
            navigateToFullScreenMediaPage(media)
        }
    }

    private fun navigateBack() {
        view.navigateBack(closePageTransitionType)
    }

    /**
     * Called with false from onViewCreate: if comments are already cached, it navigates at once;
     * otherwise it waits for the load to call it again with true. Both flags are cleared on every
     * call that gets past the first check, so the navigation happens at most once.
     */
    private fun navigateToCommentsSectionIfNeeded(hasFetchedComments: Boolean = false) {
        if (!hasFetchedComments && getComments().isEmpty()) return
        if (createComment || showComments) {
            view.navigateToCommentsSections(createComment)
        }
        createComment = false
        showComments = false
    }

    private fun navigateToCreatePostPage(group: Group, sharedPost: Post) {
        val params = CreateOrEditPostParameters(group = group, sharedPost = sharedPost)
        view.navigateToCreateOrEditPostPage(params)
    }

    /**
     * USER posts open the creator's user page, GROUP posts the group page and FEED posts the feed
     * page. Any other type does nothing.
     */
    private fun navigateToCreatorInfoPage(group: Group?, post: Post?) {
        val post = post ?: return
        when (post.type) {
            PostType.USER -> {
                navigateToUserDetailPageIfPossible(userId = post.creatorId)
            }
            PostType.GROUP -> {
                navigateToGroupDetailPageIfPossible(group, post)
            }
            PostType.FEED -> {
                navigateToFeedDetailPageIfPossible(post)
            }
            else -> {}
        }
    }

    /**
     * The deep link and the active tab are stored before navigating, so the main page can read
     * them when it opens with CLEAR_TOP.
     */
    private fun navigateToDiscoverTab() {
        deepLinkRepository.deepLink = ShareDiscoverGroups
        MainView.Tab.DISCOVER.also { tab ->
            deepLinkRepository.activeTab = tab
            val params = MainParameters(activeTab = tab)
            view.navigateToMainPage(params, TransitionType.MODAL_POP, IntentFlagType.CLEAR_TOP)
        }
    }

    /**
     * Passes the post's fundraiser, shared group and shared post alongside it so the editor is
     * prefilled with every attached part.
     */
    private fun navigateToEditPostPage() {
        val group = group
        val post = post
        val fundraiser = post?.fundraiser
        val sharedGroup = post?.sharedGroup
        val sharedPost = post?.sharedPost
        val params = CreateOrEditPostParameters(
            group = group,
            post = post,
            fundraiser = fundraiser,
            sharedPost = sharedPost,
            sharedGroup = sharedGroup
        )
        view.navigateToCreateOrEditPostPage(params)
    }

    /**
     * Skipped only when the post maps to no feed and has no creator id.
     */
    private fun navigateToFeedDetailPageIfPossible(post: Post) {
        if (post.toFeed() == null && post.creatorId == null) return
        view.navigateToFeedDetailPage(PostDetailControllerNavigateToFeedDetailPageIfPossibleClosure(post))
    }

    /**
     * For a shared post the gallery shows the original's media. PDFs are left out and videos come
     * before images. For example, with 2 videos and 3 images, tapping the first image gives index
     * 2. A media item not in the list gives indexOf's -1.
     */
    private fun navigateToFullScreenMediaPage(media: Media) {
        val post = post?.sharedPost ?: post ?: return
        val mediawithoutPdfs = post.videos + post.images
        val parameters = FullScreenMediaGalleryParameters(
            mediaList = mediawithoutPdfs.toFullscreenMediaItems(),
            selectedMediaItemIndex = mediawithoutPdfs.indexOf(media)
        )
        view.navigateToFullscreenMediaGalleryPage(parameters)
    }

    /**
     * Without a fundraiser the Give deep link carries a null id; the giving tab reads it after the
     * pop transition.
     */
    private fun navigateToGivingTab(fundraiser: PostFundraiser? = null) {
        val givingDeeplink = Give(fundraiser?._id)
        deepLinkRepository.deepLink = givingDeeplink
        val mainParams = MainParameters(activeTab = MainView.Tab.GIVING)
        view.navigateToMainPage(mainParams, TransitionType.POP)
    }

    /**
     * Stops when nothing identifies a group, and never opens the home group. An explicit groupId
     * takes precedence over the post's group id.
     */
    private fun navigateToGroupDetailPageIfPossible(
        group: Group? = null,
        post: Post? = null,
        groupId: String? = null
    ) {
        if (group == null && groupId == null && post == null) return
        else if ((group?.isHome == true) || post?.isInHomeGroup == true) return
        val parameters = GroupDetailParameters(
            group = group,
            groupId = groupId ?: post?.groupId
        )
        view.navigateToGroupDetailPage(parameters, TransitionType.MODAL_PUSH)
    }

    /**
     * Selecting the group id first makes the My Church tab open on that group.
     */
    private fun navigateToMainPage(group: Group?) {
        group ?: return
        groupRepository.selectedMyChurchGroupId = group.id
        val parameters = MainParameters(activeTab = MainView.Tab.MY_CHURCH)
        view.navigateToMainPage(parameters, TransitionType.MODAL_POP, IntentFlagType.CLEAR_TOP)
    }

    /**
     * Requires the user to be a member of the shared post's group; otherwise nothing opens.
     */
    private fun navigateToOriginalPost(post: Post?) {
        val group = getGroupOfSharedPost() ?: return
        view.navigateToPostDetailPage(PostDetailControllerNavigateToOriginalPostClosure(group, post))
    }

    /**
     * The report page's controller is cast to ReportUGCController and given the current post id.
     */
    private fun navigateToReportUGCPage() {
        view.navigateToReportUGCPage { controller -> (controller as ReportUGCController).postId = post?.id }
    }

    /**
     * If the user belongs to the post's group, that group opens on the main page; otherwise its
     * detail page opens.
     */
    private fun navigateToSharedPostGroupPage(post: Post) {
        val homeGroup = getGroupsWithoutMyChurch().find { it.id == post.groupId }
        if (homeGroup == null) navigateToGroupDetailPageIfPossible(post = post)
        else navigateToMainPage(homeGroup)
    }

    /**
     * An explicit userId takes precedence over the user's id. The participants list holds the
     * likers only when opened from the likes list, and is set to empty otherwise.
     */
    private fun navigateToUserDetailPageIfPossible(
        userId: String? = null,
        user: MinimalUser? = null,
        isFromLikes: Boolean = false
    ) {
        val userId = userId ?: user?.id ?: return
        val participants = if (isFromLikes) likes.mapNotNull { it.toMinimalUser() } else emptyList()
        userDetailRepository.users = participants
        val params = UserDetailParameters(
            userId = userId,
            minimalUser = user,
            closePageTransitionType = TransitionType.MODAL_POP,
        )
        view.navigateToUserDetailPage(params, TransitionType.MODAL_PUSH)
    }

    /**
     * The shared group is first shown as loading. State NONE sends a request, and the message says
     * "added" for groups where isStart() is true and "requested" for the rest; any other state
     * withdraws the request. Afterwards the post is rebuilt from the copy taken at the start, with
     * loading off and the returned member state, which is null after a failure.
     */
    private fun requestOrWithdrawAccessToGroup(sharedGroup: SharedGroup) = launchWithSupervisorScope(Dispatchers.IO) {
        val post = post ?: return@launchWithSupervisorScope
        this@PostDetailController.post = Post.updateSharedGroup(post, isLoading = true)
        view.notifyDataChanged()
        var requestedGroup: Group? = null
        try {
            if (sharedGroup.groupMemberState == GroupMemberState.NONE) {
                requestedGroup = groupRepository.requestAccess(sharedGroup.id)
                val messageType =
                    if (sharedGroup.isStart()) InformationMessageType.ADDED_TO_GROUP
                    else InformationMessageType.GROUP_ACCESS_REQUESTED
                view.notifyInformationMessage(messageType, arrayOf(sharedGroup.name))
            } else {
                requestedGroup = groupRepository.withdrawAccessRequest(sharedGroup.id)
                view.notifyInformationMessage(InformationMessageType.GROUP_ACCESS_REQUEST_WITHDRAWN, arrayOf(sharedGroup.name))
            }
        } catch (e: Exception) {
            onErrorOccurred(DonkeyError(e))
        }
        this@PostDetailController.post = Post.updateSharedGroup(
            post,
            isLoading = false,
            groupMemberState = requestedGroup?.groupMemberState
        )
        view.notifyDataChanged()
    }

    /**
     * Both setters refresh the view so busy indicators follow the flag.
     */
    private fun setCreatingOrUpdatingComment(value: Boolean) {
        isCreatingOrUpdatingComment = value
        view.notifyDataChanged()
    }

    private fun setDeletingPost(value: Boolean) {
        isDeletingPost = value
        view.notifyDataChanged()
    }

    override fun canCreateOrEditComment(): Boolean = getCanCreateOrEditComment()

    override fun canEditOrDeletePost(): Boolean = getCanEditOrDeletepost()

    override fun canReportPost(): Boolean = getCanReportPost()

    override fun canReportComment(): Boolean = getCanReportComment()

    override fun canShowOriginalPost(): Boolean {
        return getGroupOfSharedPost() != null
    }

    override fun church(): Church = church

    override fun commentMessage() = commentMessage

    /**
     * Always read fresh from the repository cache, so observer updates show without copying the
     * list.
     */
    override fun comments(): List<Comment> {
        return getComments()
    }

    override fun cursorPosition(): Int? = userTagHandler.cursorPosition

    override fun group(): Group? = group

    override fun groupsWithPermissionToCreatePosts(): List<Group> {
        return groupRepository.myGroupsWithPermissionToCreatePosts
    }

    override fun highlightedCommentId() = highlightedCommentId

    override fun isCreatingOrUpdatingComment(): Boolean = isCreatingOrUpdatingComment

    override fun isDeletingPost(): Boolean = isDeletingPost

    override fun isEditingComment(): Boolean = editingComment != null

    /**
     * True only until the pending comments navigation has run.
     */
    override fun isKeyboardVisible(): Boolean = createComment

    override fun isLoading(): Boolean = isLoading

    override fun isLoadingComments(): Boolean = isLoadingComments

    override fun onBackButtonClicked() {
        navigateBack()
    }

    override fun onCancelEditCommentClicked() {
        editComment(null)
    }

    override fun onCommentCreatorClicked(comment: Comment) {
        navigateToUserDetailPageIfPossible(user = comment.creator)
    }

    override fun onCommentMessageChanged(
        message: String,
        markdownMessage: String,
        cursorStartPosition: Int,
        cursorEndPosition: Int
    ) {
        commentMessageChanged(message, markdownMessage, cursorStartPosition, cursorEndPosition)
    }

    override fun onCommentMessageFocused() {
        // The tagging scope's group id comes from the parameter first, then the loaded group, then
        // the post.
        userTagHandler.initialise(groupId ?: group?.id ?: post?.groupId, commentMessage)
    }

    /**
     * Updates for other posts are ignored.
     */
    override fun onCommentsUpdated(postId: String, comments: List<Comment>) {
        if (postId == post?.id) view.notifyDataChanged()
    }

    override fun onCreateOrEditCommentButtonClicked() {
        createOrEditComment()
    }

    override fun onCreatorInfoClicked() {
        navigateToCreatorInfoPage(group, post)
    }

    override fun onDeleteCommentClicked(comment: Comment) {
        deleteComment(comment)
    }

    override fun onDeletePostButtonClicked() {
        deletePost()
    }

    override fun onEditCommentClicked(comment: Comment) {
        editComment(comment)
    }

    override fun onEditPostButtonClicked() {
        navigateToEditPostPage()
    }

    override fun onGiveToCharitiesButtonClicked() {
        navigateToGivingTab()
    }

    override fun onGiveToFundraiserButtonClicked(fundraiser: PostFundraiser) {
        navigateToGivingTab(fundraiser = fundraiser)
    }

    override fun onGroupNameClicked() {
        navigateToMainPage(group)
    }

    override fun onLikeButtonClicked(like: LikeType?) {
        likePost(like)
    }

    override fun onLikeCreatorClicked(user: MinimalUser) {
        navigateToUserDetailPageIfPossible(user = user, isFromLikes = true)
    }

    override fun onMediaButtonClicked(media: Media) {
        mediaButtonClicked(media)
    }

    /**
     * The post is replaced only when it is the same post and its content differs, which avoids
     * redundant redraws.
     */
    override fun onPostLikesUpdated(post: Post) {
        val current = this@PostDetailController.post ?: return
        if (current.id == post.id && current != post) {
            this@PostDetailController.post = post
            view.notifyDataChanged()
        }
    }

    /**
     * The group id is ignored. The post is matched by id in the updated list, and nothing changes
     * when it is absent or unchanged.
     */
    override fun onPostsUpdated(groupId: String, posts: List<Post>) {
        val post = post ?: return
        val post1 = posts.find { it.id == post.id } ?: return
        if (this.post != post1) {
            this.post = post1
            view.notifyDataChanged()
        }
    }

    /**
     * True keeps the comments indicator off during pull-to-refresh.
     */
    override fun onRefresh() {
        loadGroupAndPostAndCommentsAndMarkAsRead(true)
    }

    override fun onReportUGCButtonClicked() {
        navigateToReportUGCPage()
    }

    /**
     * With no group passed, a GROUP-type shared post opens by its own group id.
     */
    override fun onSharePostCreatorInfoClicked(post: Post) {
        navigateToCreatorInfoPage(null, post)
    }

    override fun onSharePostGroupNameClicked(post: Post) {
        navigateToSharedPostGroupPage(post)
    }

    override fun onSharePostInGroupClicked(group: Group, sharedPost: Post) {
        navigateToCreatePostPage(group, sharedPost)
    }

    override fun onSharedDiscoverGroupsButtonClicked() {
        navigateToDiscoverTab()
    }

    override fun onSharedGroupActionButtonClicked(sharedGroup: SharedGroup) {
        handleSharedGroupAction(sharedGroup)
    }

    override fun onSharedGroupButtonClicked(sharedGroup: SharedGroup) {
        // Opens by id only, since a SharedGroup is not a Group.
        navigateToGroupDetailPageIfPossible(groupId = sharedGroup.id)
    }

    override fun onShowLikesButtonClicked() {
        getLikes()
    }

    override fun onShowMoreMediaButtonClicked(media: Media) {
        mediaButtonClicked(media)
    }

    override fun onShowOriginalPostButtonClicked(post: Post) {
        navigateToOriginalPost(post)
    }

    override fun onTagUserViewModelSelected(viewModel: TagUserViewModel) {
        userTagHandler.userTagged(viewModel.user)
    }

    override fun onTagUserViewModelsChanged(viewModels: List<TagUserViewModel>) {
        view.notifyTagUserViewModelsChanged(viewModels)
    }

    override fun onTaggedUsersNotAMemberChanged(notAMemberUsers: List<MinimalUser>) {
        view.notifyTaggedUsersNotAMemberChanged(notAMemberUsers)
    }

    override fun onTaggingCanceled() {
        view.hideTagUsersView(null)
    }

    override fun onTaggingStarted() {
        view.showTagUsersView()
    }

    /**
     * The tagged text replaces the draft, the cursor moves to endIndex, and the tag list closes,
     * reporting the tagged user if they are not a member.
     */
    override fun onUserTagged(message: String?, endIndex: Int, notAMemberUser: MinimalUser?) {
        commentMessage = message ?: ""
        view.notifyUserTagged(endIndex)
        view.hideTagUsersView(notAMemberUser)
    }

    /**
     * Notifications are cancelled before loading. The navigation check runs after the load has
     * started, so it only fires now if comments are already cached.
     */
    override fun onViewCreate() {
        super.onViewCreate()
        view.cancelPushNotification(parameters?.groupNotificationId)
        view.cancelPushNotification(parameters?.postNotificationId)
        loadGroupAndPostAndCommentsAndMarkAsRead()
        navigateToCommentsSectionIfNeeded()
    }

    /**
     * Observers are attached only while the page is resumed.
     */
    override fun onViewPause() {
        super.onViewPause()
        postRepository.removeObserver(this)
        commentRepository.removeObserver(this)
    }

    /**
     * A missing key restores null, or an empty draft. Malformed JSON is printed and then rethrown,
     * so restore fails instead of continuing with partial state.
     */
    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // Group and post are stored as JSON strings.
        val groupBundle = savedState.bundle
        group = if (groupBundle.containsKey("group")) {
            groupBundle.getString("group", null)?.let { json ->
                try {
                    getMoshi().adapter(Group::class.java).fromJson(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw e
                }
            }
        } else null
        val postBundle = savedState.bundle
        post = if (postBundle.containsKey("post")) {
            postBundle.getString("post", null)?.let { json ->
                try {
                    getMoshi().adapter(Post::class.java).fromJson(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw e
                }
            }
        } else null
        val messageBundle = savedState.bundle
        commentMessage = if (messageBundle.containsKey("commentMessage")) {
            messageBundle.getString("commentMessage")
                ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
        } else ""
    }

    /**
     * Because && binds tighter than ||, the page closes when a post id is missing, or when both
     * the group and its id are missing. When a group object is known, a locally cached post
     * replaces the current one; without a cached copy the current post is kept.
     */
    override fun onViewResume() {
        super.onViewResume()
        val group = group
        val post = post
        val postId = post?.id ?: postId
        // Without a group (or group id) or a post id there is nothing to show.
        if (group == null && groupId == null || postId == null) return view.navigateBack(TransitionType.NONE)
        postRepository.addObserver(this)
        commentRepository.addObserver(this)
        if (group != null) {
            val post = postRepository.getLocalPost(postId) ?: return
            this@PostDetailController.post = post
            view.notifyDataChanged()
        }
    }

    /**
     * A null value removes its key so restore yields null; a Group or Post is written as a Moshi
     * JSON string, which onViewRestore reads back. The draft is always written.
     */
    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        val group: Any? = group
        val groupBundle = state.bundle
        when (group) {
            null -> groupBundle.remove("group")
            is CharSequence -> groupBundle.putCharSequence("group", group)
            is Parcelable -> groupBundle.putParcelable("group", group)
            else -> groupBundle.putString("group", getMoshi().adapter(Group::class.java).toJson(group as Group))
        }
        val post: Any? = post
        val postBundle = state.bundle
        when (post) {
            null -> postBundle.remove("post")
            is CharSequence -> postBundle.putCharSequence("post", post)
            is Parcelable -> postBundle.putParcelable("post", post)
            else -> postBundle.putString("post", getMoshi().adapter(Post::class.java).toJson(post as Post))
        }
        state.bundle.putString("commentMessage", commentMessage)
    }

    override fun onWebLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse) {
        view.openUrl(linkPreviewResponse.url)
    }

    override fun post() = post

    /**
     * The post's own type comes first, then the parameter, then USER, so a layout can be chosen
     * before the post has loaded.
     */
    override fun postType() = post?.type ?: parameters?.postType ?: PostType.USER

    /**
     * The share link is built from the post's group id and its post id.
     */
    override fun sharePostUrl(post: Post) = shareUrlBuilder.postUrl(post.groupId, post.id)
}
