/*
 * Drives the group-and-posts timeline screen: it keeps one GroupWithPostsViewModel per group,
 * rebuilt from GroupRepository and PostRepository data, serves them to the view as its data source
 * and handles the view's delegate callbacks. The selected group id lives in
 * groupRepository.selectedMyChurchGroupId, and most paths end in loadPosts for the selected view
 * model. The view model list is only ever replaced as a whole, inside updateViewModels under a
 * mutex. Group and post observers are added on appear and resume and removed on pause and
 * disappear, and a pending deep link is consumed on appear. Post upload, deletion and likes run in
 * background coroutines and report failures back through the post repository or onErrorOccurred.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.common.extension.core.addAt
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.removeAt
import app.quanonex.church.common.extension.datetime.toDateTime
import app.quanonex.church.common.extension.donkey.homeGroup
import app.quanonex.church.common.extension.donkey.myChurchGroup
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.deeplink.Give
import app.quanonex.church.deeplink.PostsPlacedInGroupNotification
import app.quanonex.church.deeplink.ShareDiscoverGroups
import app.quanonex.church.deeplink.SharePost
import app.quanonex.church.deeplink.UserAccessGrantedToGroupNotification
import app.quanonex.church.deeplink.UserAddedToGroupNotification
import app.quanonex.church.donkey.CacheType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.FileTooLargeException
import app.quanonex.church.donkey.FilesTooLargeException
import app.quanonex.church.feed.toFeed
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.main.MainView
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.Media
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.hasReadAllPosts
import app.quanonex.church.model.notificationId
import app.quanonex.church.model.isHome
import app.quanonex.church.model.isMyChurch
import app.quanonex.church.model.toFullscreenMediaItems
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostType
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.post.createLoadingIndicatorPost
import app.quanonex.church.post.imagesAndVideos
import app.quanonex.church.post.notificationId
import app.quanonex.church.post.sharedPost
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.post.creatoredit.CreatePostStyle
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.PostRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.share.ShareUrlBuilder
import app.quanonex.church.user.detail.UserDetailParameters
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.Dispatchers

/**
 * Acts as the view's data source and delegate and as an observer of the user, notification, post
 * and group repositories; the view and repositories come in through the constructor, and
 * sessionRepository is passed on to DonkeyController.
 */
class MyChurchController(
    internal val view: MyChurchView,
    private val church: Church,
    private val shareUrlBuilder: ShareUrlBuilder,
    internal val groupRepository: GroupRepository,
    internal val postRepository: PostRepository,
    private val notificationRepository: NotificationRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val pdfRepository: PdfRepository,
    sessionRepository: SessionRepository,
): DonkeyController(view, sessionRepository),
    MyChurchView.DataSource,
    MyChurchView.Delegate,
    UserRepository.Observer,
    NotificationRepository.Observer,
    PostRepository.Observer,
    GroupRepository.Observer {

    /* Assets */

    private val mutexViewModels = Mutex()
    /**
     * Written only by updateViewModels, which swaps in a whole new list; other code builds a
     * mapped copy and hands it back to updateViewModels rather than mutating this one.
     */
    private var viewModels = listOf<GroupWithPostsViewModel>()

    /* Initialization */

    init {
        // Wiring happens at construction, so the view can query viewModels() and other data before
        // onViewAppear first fills the list, in which case it gets an empty list.
        view.dataSource = this
        view.delegate = this
    }

    /* Actions */

    private fun cleanPostMediaCacheIfPossible() {
        // The return inside this inline forEach leaves cleanPostMediaCacheIfPossible itself, so
        // the cache is cleared only when no view model still has concept or editing posts.
        viewModels.forEach { viewModel ->
            if (viewModel.hasConceptOrEditingPosts) return
        }
        view.cleanMediaCache(CacheType.POST_MEDIA)
    }

    /**
     * Publishes the post as uploading right away, then compresses its local media, checks the size
     * and uploads it on Dispatchers.IO; both success and failure try to clear the post-media cache
     * afterwards.
     */
    private fun createOrEditPost(post: Post) {
        // Mark the post as being created or edited and update the UI right away.
        val normalPost = post.copy(
            uploadProgress = 0,
            hasStartedUploading = true,
            compressProgressByMedia = emptyMap(),
            exception = null,
        )
        // Holds the post being uploaded so the compress progress closure and the later steps share
        // one current copy; the file steps below read it with get()!!, which relies on it never
        // being set to null.
        val updatedPost = AtomicReference<Post?>(normalPost)
        postRepository.notifyPostUpdated(normalPost)

        // All file conversion and upload run off the main thread; any Exception inside is caught
        // below instead of cancelling the scope.
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                // Make files from local images, videos and pdf.
                val compressProgressListener = MyChurchControllerCreateOrEditPostOnCompressProgressUpdatedClosure1x1(updatedPost, this@MyChurchController)
                // Images, then videos, then PDFs are turned into files in that order, each step
                // reading the latest post from updatedPost and sharing one compress progress
                // listener.
                val imageFiles = view.localImagesToFiles(CacheType.POST_MEDIA, updatedPost.get()!!.localImages, compressProgressListener)
                val videoFiles = view.localVideosToFiles(CacheType.POST_MEDIA, updatedPost.get()!!.localVideos, compressProgressListener)
                val pdfFiles = view.localPdfsToFiles(CacheType.POST_MEDIA, updatedPost.get()!!.localPdfs, compressProgressListener)

                // Total size of all files, thumbnails included, may not exceed 50 MB.
                val size = imageFiles.fold(0L) { sum, file -> sum + file.length() } +
                        videoFiles.fold(0L) { sum, file -> sum + file.file.length() + file.thumbnailFile.length() } +
                        pdfFiles.fold(0L) { sum, file -> sum + file.file.length() + file.thumbnailFile.length() }
                // The limit is 50,000,000 bytes over all files together, not per file; files are
                // only turned into the upload after this check passes.
                if (size > 50_000_000L) {
                    // Example: two 30 MB images give 60 MB with imageFiles.size 2, so
                    // FilesTooLargeException; one image plus one video give size 1 each, failing
                    // this check but not the next.
                    if (imageFiles.size > 1 || videoFiles.size > 1 || pdfFiles.size > 1) {
                        throw FilesTooLargeException()
                    }
                    if (imageFiles.size + videoFiles.size > 1) {
                        throw FilesTooLargeException()
                    }
                    // Reached when over the limit with at most one image or video in total, e.g. a
                    // single 60 MB video, or one image plus one PDF.
                    throw FileTooLargeException()
                }

                // The pdfUri closure gets the view so the repository can ask it for PDF URIs
                // during the upload.
                postRepository.createOrEditPost(post = updatedPost.get()!!, localImageFiles = imageFiles, localVideoFiles = videoFiles, localPdfFiles = pdfFiles, pdfUri = MyChurchControllerCreateOrEditPostClosure1x1(view))
                cleanPostMediaCacheIfPossible()
            } catch (exception: Exception) {
                // Failure is reported on a copy of the post as passed in, with compress progress
                // cleared and the exception attached, so the UI can show the error;
                // onTryAgainButtonClicked then calls createOrEditPost with that post again.
                postRepository.notifyPostUpdated(post.copy(compressProgressByMedia = emptyMap(), exception = exception))
                cleanPostMediaCacheIfPossible()
            }
        }
    }

    /**
     * Deletes in the background; failures come back as an updated post carrying the exception
     * instead of an error dialog.
     */
    private fun deletePost(post: Post) {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                postRepository.deletePost(post)
                // Concept posts are skipped here, so deleting a draft never touches the group's
                // most recent post date.
                if (!post.isConcept) groupRepository.updateMostRecentPostDateIfNeeded(post, postRepository.postsInformationByGroupId)
            } catch (exception: Exception) {
                postRepository.notifyPostUpdated(post.copy(compressProgressByMedia = emptyMap(), exception = exception))
            }
        }
    }

    /**
     * With exactly one group besides My Church, My Church is left out of getGroups, so the home
     * group becomes the default; otherwise the My Church group is.
     */
    private fun getDefaultSelectedGroup(): Group? {
        return if (getHasOnlyOneGroup()) getGroups().homeGroup else getGroups().myChurchGroup
    }

    private fun getGroups(): List<Group> {
        // Example: a member of one group sees only that group's list; a member of two sees
        // myGroupsWithMyChurch, the My Church entry included.
        return if (getHasOnlyOneGroup()) getGroupsWithoutMyChurch() else groupRepository.myGroupsWithMyChurch
    }

    private fun getGroupsWithoutMyChurch(): List<Group> {
        return groupRepository.myGroupsWithoutMyChurch
    }

    /**
     * For the My Church view model, true when another group's newest loaded post is newer than My
     * Church's newest; for any other group, true when My Church already holds a post of this group
     * newer than this group's newest loaded post.
     */
    private fun GroupWithPostsViewModel.getHasNewItemsToGet(): Boolean {
        val viewModelGroup = group
        val firstMyOwnPost = postsWithoutConceptsAndLoadingIndicator.firstOrNull()
        val firstMyOwnPostDate = firstMyOwnPost?.createdAt?.toDateTime()
        // Nothing is reported until the view model has fetched posts once, so an unloaded group
        // never triggers an onlyGetNewItems load.
        return if (hasFetchedPostsAtLeastOneTime && viewModelGroup.isMyChurch) {
            val otherViewModels = viewModels.filter { !it.group.isMyChurch }
            val firstOtherPostDate = otherViewModels.mapNotNull { viewModel ->
                viewModel.postsWithoutConceptsAndLoadingIndicator.firstOrNull()?.createdAt?.toDateTime()
            }.maxOrNull()
            // Example: My Church newest at 10:00 and another group's newest at 10:05 gives true;
            // if either list is empty the date is null and the result is false.
            firstMyOwnPostDate != null && firstOtherPostDate != null && firstOtherPostDate > firstMyOwnPostDate
        } else if (hasFetchedPostsAtLeastOneTime) {
            val myChurchViewModel = viewModels.find { it.group.isMyChurch }
            val firstMyChurchPostDate = myChurchViewModel?.postsWithoutConceptsAndLoadingIndicator
                ?.find { it.groupId == viewModelGroup.id }
                ?.createdAt
                ?.toDateTime()
            // Example: group A's newest loaded post is 09:00 while My Church shows an A post from
            // 09:30, so A is behind and new items should be fetched.
            firstMyOwnPostDate != null && firstMyChurchPostDate != null && firstMyOwnPostDate < firstMyChurchPostDate
        } else {
            false
        }
    }

    private fun getHasPermissionToCreatePostsInAtLeastOneGroup(): Boolean {
        return getGroupsWithoutMyChurch().any { it.canCreatePosts }
    }

    private fun getHasOnlyOneGroup(): Boolean {
        return groupRepository.myGroupsWithoutMyChurch.size == 1
    }

    private fun getSelectedGroupId(): String? {
        return groupRepository.selectedMyChurchGroupId
    }

    private fun setSelectedGroupId(value: String?) {
        groupRepository.selectedMyChurchGroupId = value
    }

    private fun getSelectedViewModel(): GroupWithPostsViewModel? {
        val selectedGroupId = getSelectedGroupId()
        return viewModels.find { it.group.id == selectedGroupId }
    }

    /**
     * Link types that name a group start a full refresh with that group selected; a posts-placed
     * link reloads both the default group and the named group with pulledToRefresh.
     */
    private fun handleDeepLinkIfNeeded() {
        when (val deepLink = deepLinkRepository.deepLink) {
            is UserAddedToGroupNotification -> refreshAllGroups(deepLink.payload.group.id)
            is UserAccessGrantedToGroupNotification -> refreshAllGroups(deepLink.payload.groupId)
            is SharePost -> refreshAllGroups(deepLink.group.id)
            else -> {
                // Any other link type gives a null group id here, and the lookup below is then
                // matched against null.
                val groupId = if (deepLink is PostsPlacedInGroupNotification) deepLink.groupId else null
                val viewModel = viewModels.find { it.group.id == groupId }
                viewModel?.let {
                    refreshPostsOfDefaultSelectedViewModel()
                    loadPosts(it, pulledToRefresh = true)
                }
            }
        }
        // a giving link is the giving tab's
        if (deepLinkRepository.deepLink !is Give) deepLinkRepository.deepLink = null
    }

    private fun hasFetchedAllPosts(group: Group, posts: List<Post>): Boolean {
        // My Church checks the last post that belongs to the home group, other groups check their
        // own last post; the list counts as complete only if that post has isFirstInGroup, so an
        // empty list gives false and keeps the loading indicator.
        val last = posts.findLast { it.groupId == if (group.isMyChurch) getGroups().homeGroup?.id else group.id }
        return last?.isFirstInGroup ?: false
    }

    private fun hasNewerPosts(group: Group, posts: List<Post>, isRefreshing: Boolean): Boolean {
        // Concept posts are ignored, so a local draft at the top never hides that the server has
        // newer posts.
        val mostRecentPost = posts.filter { !it.isConcept }.firstOrNull()
        val mostRecentPostDate = mostRecentPost?.createdAt?.toDateTime()
        val groupMostRecentPostDate = group.mostRecentPostDate?.toDateTime()
        // Example: group mostRecentPostDate 10:05 and newest loaded post 10:00 gives true; while
        // refreshing, or with either date missing, it is false.
        return !isRefreshing && groupMostRecentPostDate != null && mostRecentPostDate != null && groupMostRecentPostDate > mostRecentPostDate
    }

    private fun isGroupIdStillAvailable(groupId: String): Boolean {
        val ids = getGroups().map { it.id }
        return ids.contains(groupId)
    }

    private fun isPostRead(post: Post): Boolean {
        val isPostRead = notificationRepository.isRead(post)
        // A post whose group is not in getGroups falls back to the notification repository's
        // answer alone.
        val group = getGroups().firstOrNull { it.id == post.groupId } ?: return isPostRead
        val isGroupMarkedAllRead = group.hasReadAllPosts
        return isPostRead || isGroupMarkedAllRead
    }

    private fun likePost(post: Post, like: LikeType?) {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                postRepository.likePost(post, like)
            } catch (exception: Exception) {
                // Like failures are surfaced as an error through onErrorOccurred rather than
                // attached to the post.
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    /**
     * Nothing is requested when there is no home group; lastCreatedAt is passed as the starting
     * point for paging, and the repository decides whether a request is needed.
     */
    private fun loadPosts(viewModel: GroupWithPostsViewModel, pulledToRefresh: Boolean = false, onlyGetNewItems: Boolean = false) {
        val group = viewModel.group
        val homeGroup = getGroups().homeGroup ?: return
        val lastCreatedAt = viewModel.lastCreatedAt
        // The trailing lambda lets the repository ask the view for a PDF's URI while loading.
        postRepository.loadPostsIfNeeded(
            group = group,
            homeGroup = homeGroup,
            fromDateTime = lastCreatedAt,
            pulledToRefresh = pulledToRefresh,
            onlyGetNewItems = onlyGetNewItems
        ) { pdf ->
            view.pdfUri(pdf)
        }
    }

    /** Maps the groups to view models and loads the posts of the selected one if needed. */
    private fun mapGroupsToViewModels() {
        launchWithSupervisorScope {
            // Without a home group no view models are built, so the list stays as it was.
            val homeGroup = getGroups().homeGroup ?: return@launchWithSupervisorScope
            var selectedGroupId = getSelectedGroupId()
            val havePostsLoadedForSelectedGroup = selectedGroupId != null
            val isSelectedIdStillAvailable = selectedGroupId != null && isGroupIdStillAvailable(selectedGroupId)
            // A default is chosen when nothing is selected yet, or when groups have finished
            // loading and the stored id is no longer among them; while groups are loading a
            // missing id is kept.
            if (!havePostsLoadedForSelectedGroup || (!isLoadingGroups() && !isSelectedIdStillAvailable)) selectedGroupId = getDefaultSelectedGroup()?.id
            setSelectedGroupId(selectedGroupId)
            // Every group gets a fresh view model; only isRefreshing is carried over from the
            // existing one with the same id, so a refresh started in refreshAllGroups survives the
            // rebuild.
            val newViewModels = getGroups().map { group ->
                val existingViewModel = viewModels.find { it.group.id == group.id }
                val postsInformation = postRepository.getPostsInformation(group.id)
                val showPostsLoadingIndicator = !hasFetchedAllPosts(group, postsInformation.posts)

                GroupWithPostsViewModel(
                    group = group,
                    homeGroup = homeGroup,
                    posts = if (showPostsLoadingIndicator) postsInformation.posts + createLoadingIndicatorPost() else postsInformation.posts,
                    canCreatePosts = getHasPermissionToCreatePostsInAtLeastOneGroup() && group.canCreatePosts,
                    hasNewerPosts = hasNewerPosts(group, postsInformation.posts, existingViewModel?.isRefreshing ?: false),
                    isDefaultGroup = group.id == getDefaultSelectedGroup()?.id,
                    isRefreshing = existingViewModel?.isRefreshing ?: false,
                    isSelected = group.id == getSelectedGroupId(),
                )
            }
            // Replaces the list and notifies the view before deciding on loading, so the rebuilt
            // groups appear at once.
            updateViewModels(newViewModels)
            val selectedViewModel = getSelectedViewModel() ?: return@launchWithSupervisorScope
            // The selected group is loaded on first show or when a refresh was flagged, passing
            // that flag as pulledToRefresh.
            if (!selectedViewModel.hasFetchedPostsAtLeastOneTime || selectedViewModel.isRefreshing) loadPosts(selectedViewModel, pulledToRefresh = selectedViewModel.isRefreshing)
        }
    }

    /**
     * Marks the group read in the repository, then cancels the push notification of every unread
     * post and the group's own notification.
     */
    private fun markAllPostsAsRead(viewModel: GroupWithPostsViewModel) {
        notificationRepository.markAllPostsAsReadIfNeeded(viewModel.group)
        viewModel.unreadPosts.forEach { view.cancelPushNotification(it.notificationId) }
        view.cancelPushNotification(viewModel.group.notificationId)
    }

    private fun markPostAsReadIfNeeded(post: Post) {
        notificationRepository.markPostAsReadIfNeeded(post)
        // Only posts that came from a posts-placed-in-group notification have push notifications
        // to cancel; others stop after being marked read.
        if (post.postPlacedInGroupNotificationId == null) return
        val group = getGroups().find { it.id == post.groupId } ?: return
        view.cancelPushNotification(post.notificationId)
        view.cancelPushNotification(group.notificationId)
    }

    /**
     * Falls back to the selected group; the lookup leaves out My Church, so creating from My
     * Church passes a null group to the create page.
     */
    private fun navigateToCreateOrEditPostPageIfPossible(groupToCreatePostIn: Group? = null, post: Post? = null, createPostStyle: CreatePostStyle = CreatePostStyle.NORMAL, sharedPost: Post? = null) {
        val groupId = groupToCreatePostIn?.id ?: getSelectedViewModel()?.group?.id
        val group = getGroupsWithoutMyChurch().find { it.id == groupId }
        // A shared post already attached to the edited post takes priority over the sharedPost
        // argument.
        val sharedPostFromParam = post?.sharedPost ?: sharedPost
        val parameters = CreateOrEditPostParameters(
            createPostStyle = createPostStyle,
            group = group,
            post = post,
            sharedPost = sharedPostFromParam
        )
        view.navigateToCreateOrEditPostPage(parameters)
    }

    private fun navigateToFeedDetailPageIfPossible(post: Post) {
        val feed = post.toFeed()
        // Navigation needs at least a feed or a creator id; when both are missing nothing happens.
        if (feed == null && post.creatorId == null) return
        view.navigateToFeedDetailPage(MyChurchControllerNavigateToFeedDetailPageIfPossibleClosure(post))
    }

    private fun navigateToGivingTab(fundraiser: PostFundraiser? = null) {
        // Leaves a Give link with the fundraiser id, or null for general giving, and switches the
        // active tab; handleDeepLinkIfNeeded does not clear Give links.
        deepLinkRepository.deepLink = Give(fundraiser?._id)
        deepLinkRepository.activeTab = MainView.Tab.GIVING
    }

    private fun navigateToGroupDetailPageIfPossible(groupId: String? = null, group: Group? = null, canGoToGroupOnTimeline: Boolean = false) {
        val selectedGroup = group ?: getGroups().find { it.id == groupId }
        // Navigation goes ahead when only an id is known, even if the group is not among the
        // user's groups.
        if (selectedGroup == null && groupId == null) return
        // My Church and the home group have no detail page, so taps on them are ignored.
        if (selectedGroup?.isMyChurch == true || selectedGroup?.isHome == true) return
        // The parameters carry the group argument as given, not the one looked up by id.
        val parameters = GroupDetailParameters(group = group, groupId = groupId, canGoToGroupOnTimeline = canGoToGroupOnTimeline)
        view.navigateToGroupDetailPage(parameters, TransitionType.MODAL_PUSH)
    }

    private fun navigateToPostDetailPageIfPossible(post: Post, showComments: Boolean = false, createComment: Boolean = false) {
        // Posts of groups not in getGroups cannot open a detail page.
        val group = getGroups().find { it.id == post.groupId } ?: return
        val parameters = PostDetailParameters(
            group = group,
            post = post.copy(uploadProgress = 0, exception = null),
            createComment = createComment,
            showComments = showComments
        )
        view.navigateToPostDetailPage(parameters, TransitionType.PUSH)
    }

    private fun navigateToUserDetailPageIfPossible(post: Post) {
        // Posts without a creator id cannot open a user page.
        val creatorId = post.creatorId ?: return
        val parameters = UserDetailParameters(userId = creatorId, image = post.creatorImage, name = post.creatorName, closePageTransitionType = TransitionType.MODAL_POP)
        view.navigateToUserDetailPage(parameters, TransitionType.MODAL_PUSH)
    }

    /**
     * The selected group is flagged as refreshing without a redraw, then notifications and groups
     * are reloaded; mapGroupsToViewModels carries the flag into loadPosts as pulledToRefresh when
     * it next runs.
     */
    private fun refreshAllGroups(groupId: String? = null) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // A given group id replaces the selection, e.g. the group named by a deep link; with
            // null the current selection stays.
            setSelectedGroupId(groupId ?: getSelectedGroupId())
            val showLoadingIndicator = viewModels.map {
                if (it.group.id == getSelectedGroupId()) it.copy(isRefreshing = true)
                else it
            }
            updateViewModels(showLoadingIndicator, notifyDataChanged = false)
            notificationRepository.markFailedNotificationsAsRead()
            notificationRepository.loadUnreadNotifications()
            groupRepository.loadGroupsIfAllowed()
        }
    }

    /**
     * Reloads the default group with pulledToRefresh; nothing happens if there is no default group
     * or no view model for it yet.
     */
    private fun refreshPostsOfDefaultSelectedViewModel() {
        val mostRecentAddedGroup = getDefaultSelectedGroup() ?: return
        val mostRecentAddedGroupViewModel = viewModels.find { it.group.id == mostRecentAddedGroup.id } ?: return
        loadPosts(mostRecentAddedGroupViewModel, pulledToRefresh = true)
    }

    private fun requestOrWithdrawAccessToGroup(sharedGroup: SharedGroup) {
        // The work is a closure object given the shared group and this controller, run on
        // Dispatchers.IO.
        launchWithSupervisorScope(Dispatchers.IO, block = MyChurchControllerRequestOrWithdrawAccessToGroupClosure(sharedGroup, this))
    }

    /**
     * The lock keeps the list swap and the matching notifyDataChanged together; callers that
     * redraw in a narrower way pass notifyDataChanged = false.
     */
    private suspend fun updateViewModels(viewModels: List<GroupWithPostsViewModel>, notifyDataChanged: Boolean = true) {
        mutexViewModels.withLock {
            this.viewModels = viewModels
            if (notifyDataChanged) view.notifyDataChanged()
        }
    }

    /**
     * Works out whether new items should be fetched before changing the selection, then updates
     * the flags, loads if needed, marks notifications read and finally marks the group being left
     * as read.
     */
    private fun viewModelSelected(selectedViewModel: GroupWithPostsViewModel) {
        launchWithSupervisorScope {
            val oldSelectedViewModel = getSelectedViewModel()
            val oldSelectedViewModelGroup = oldSelectedViewModel?.group
            val hasDifferentGroup = oldSelectedViewModelGroup != null && oldSelectedViewModelGroup.id != selectedViewModel.group.id
            val newItemsShouldBeGotten = selectedViewModel.getHasNewItemsToGet()
            setSelectedGroupId(selectedViewModel.group.id)
            val newViewModels = viewModels.map {
                // When new items will be fetched, the newer-posts hint of the chosen group is
                // cleared, since the load brings them in.
                if (it.group.id == selectedViewModel.group.id) it.copy(isSelected = true, hasNewerPosts = if (newItemsShouldBeGotten) false else it.hasNewerPosts)
                else it.copy(isSelected = false)
            }
            updateViewModels(newViewModels, notifyDataChanged = false)
            // Example: a group never fetched loads normally; a fetched group that lags behind My
            // Church loads with onlyGetNewItems = true.
            if (!selectedViewModel.hasFetchedPostsAtLeastOneTime || newItemsShouldBeGotten) loadPosts(selectedViewModel, onlyGetNewItems = newItemsShouldBeGotten)

            // Mark the unseen added to group / access granted notifications of this group as read.
            notificationRepository.markUnreadAddedToGroupOrAccessGrantedToGroupNotificationsAsRead(selectedViewModel.group.id)

            val ids = notificationRepository.getGroupRelatedPushNotificationIds(selectedViewModel.group.id)
            // The repository returns ids that are converted with toInt before cancelling.
            ids.forEach { view.cancelPushNotification(it.toInt()) }
            // Leaving a regular group marks all its posts read; leaving My Church, or reselecting,
            // marks nothing.
            if (oldSelectedViewModel != null && oldSelectedViewModelGroup != null && hasDifferentGroup && !oldSelectedViewModelGroup.isMyChurch) markAllPostsAsRead(oldSelectedViewModel)
        }
    }

    /* Data source */

    override fun canCreateGroups(): Boolean {
        return church.canCreateGroups
    }

    override fun canSeeGroups(): Boolean {
        return sessionRepository.canSeeGroups
    }

    override fun church(): Church {
        return church
    }

    override fun getGroupById(groupId: String): Group? {
        // Looks only in getGroups, so with a single group the My Church group is not found here.
        return getGroups().find { it.id == groupId }
    }

    override fun groupsWithPermissionToCreatePosts(): List<Group> {
        return groupRepository.myGroupsWithPermissionToCreatePosts
    }

    override fun hasUnreadNotifications(): Boolean {
        return notificationRepository.hasUnreadNotifications
    }

    override fun isLoadingGroups(): Boolean {
        return groupRepository.isLoadingGroups
    }

    override fun isRead(post: Post): Boolean {
        return isPostRead(post)
    }

    override fun selectedViewModel(): GroupWithPostsViewModel? {
        return getSelectedViewModel()
    }

    override fun sharePostUrl(post: Post): String {
        return shareUrlBuilder.postUrl(groupId = post.groupId, postId = post.id)
    }

    override fun viewModels(): List<GroupWithPostsViewModel> {
        return viewModels
    }

    /* Delegate */

    override fun onCommentsClicked(post: Post) {
        navigateToPostDetailPageIfPossible(post, showComments = true)
    }

    /**
     * Moves the group of a new draft toward the front, selects it and starts the upload; view
     * models at index 0 and 1 keep their places.
     */
    override fun onConceptPostCreatedOrEdited(post: Post) {
        launchWithSupervisorScope {
            val myGroupViewModel = viewModels.find { it.group.id == post.groupId } ?: return@launchWithSupervisorScope
            val indexOfMyGroup = viewModels.indexOf(myGroupViewModel)
            // Example: a group at index 5 is removed and reinserted at index 2, the ones between
            // shift down by one, and the repository moves the group to its beginning too.
            if (indexOfMyGroup > 1) {
                // Move my group viewmodel to the right position.
                val updatedViewModels = viewModels.removeAt(indexOfMyGroup).addAt(2, myGroupViewModel)
                updateViewModels(updatedViewModels, notifyDataChanged = false)
                groupRepository.moveGroupToBeginning(post.groupId)
            }
            // viewModelSelected launches its own coroutine, so the upload below can start before
            // the selection work has finished.
            viewModelSelected(myGroupViewModel)
            createOrEditPost(post)
            // Only drafts, meaning new posts, trigger the post-creating notice; edits do not.
            if (post.isConcept) view.notifyPostCreating()
        }
    }

    override fun onCreateCommentClicked(post: Post) {
        navigateToPostDetailPageIfPossible(post, createComment = true)
    }

    override fun onCreateGroupButtonClicked() {
        view.navigateToCreateGroupPage()
    }

    override fun onCreatePostButtonClicked() {
        navigateToCreateOrEditPostPageIfPossible()
    }

    override fun onCreatePostWithMediaButtonClicked() {
        navigateToCreateOrEditPostPageIfPossible(createPostStyle = CreatePostStyle.WITH_MEDIA)
    }

    override fun onCreatePostWithPdfButtonClicked() {
        navigateToCreateOrEditPostPageIfPossible(createPostStyle = CreatePostStyle.WITH_PDF)
    }

    override fun onDeletePostButtonClicked(post: Post) {
        deletePost(post)
    }

    override fun onDiscoverButtonClicked() {
        deepLinkRepository.deepLink = ShareDiscoverGroups
        deepLinkRepository.activeTab = MainView.Tab.DISCOVER
    }

    override fun onEditPostButtonClicked(post: Post) {
        navigateToCreateOrEditPostPageIfPossible(post = post)
    }

    override fun onGiveToCharitiesButtonClicked() {
        navigateToGivingTab()
    }

    override fun onGiveToFundraiserButtonClicked(fundraiser: PostFundraiser) {
        navigateToGivingTab(fundraiser)
    }

    override fun onGroupTitleClicked() {
        val selectedViewModel = getSelectedViewModel()
        navigateToGroupDetailPageIfPossible(group = selectedViewModel?.group)
    }

    override fun onGroupsUpdated(oldGroups: List<Group>, newGroups: List<Group>, action: GroupRepository.GroupAction) {
        // Any group change, whatever the action, rebuilds all view models.
        mapGroupsToViewModels()
    }

    override fun onInternetConnectionChanged(isConnected: Boolean) {
        super.onInternetConnectionChanged(isConnected)
        // On reconnect only the selected group reloads, and only when groups are not loading,
        // since a group load rebuilds the view models anyway.
        if (isConnected && !isLoadingGroups()) {
            val selectedViewModel = getSelectedViewModel() ?: return
            loadPosts(selectedViewModel)
        }
    }

    override fun onLikeButtonClicked(post: Post, like: LikeType?) {
        likePost(post, like)
    }

    override fun onLoadMorePosts(viewModel: GroupWithPostsViewModel) {
        loadPosts(viewModel)
    }

    override fun onNotificationCenterButtonClicked() {
        view.navigateToNotificationCenterPage()
    }

    override fun onPostCreatorInfoClicked(post: Post) {
        // Each creator type opens its own page; any other type does nothing.
        when(post.type) {
            PostType.USER -> navigateToUserDetailPageIfPossible(post)
            PostType.GROUP -> navigateToGroupDetailPageIfPossible(groupId = post.creatorId)
            PostType.FEED -> navigateToFeedDetailPageIfPossible(post)
            else -> {}
        }
    }

    override fun onPostEdited(post: Post) {
        createOrEditPost(post)
    }

    override fun onPostMediaButtonClicked(post: Post, media: Media) {
        // PDFs are downloaded or opened through the repository in a coroutine; images and videos
        // open the gallery.
        if (media is RemotePdf) {
            launchWithSupervisorScope {
                pdfRepository.downloadOrOpenPdf(view, media)
            }
        } else {
            val parameters = FullScreenMediaGalleryParameters(
                mediaList = post.imagesAndVideos.toFullscreenMediaItems(),
                selectedMediaItemIndex = post.imagesAndVideos.indexOf(media)
            )
            view.navigateToFullscreenMediaGalleryPage(parameters)
        }
    }

    override fun onPostRead(post: Post) {
        markPostAsReadIfNeeded(post)
    }

    override fun onPostSelected(post: Post) {
        navigateToPostDetailPageIfPossible(post)
    }

    override fun onPostsUpdated(groupId: String, posts: List<Post>) {
        launchWithSupervisorScope {
            val newViewModels = viewModels.map {
                if (it.group.id == groupId) {
                    it.copy(
                        posts = if (hasFetchedAllPosts(it.group, posts)) posts else posts + createLoadingIndicatorPost(),
                        hasNewerPosts = hasNewerPosts(it.group, posts, false),
                        isRefreshing = false
                    )
                } else it.copy()
            }
            updateViewModels(newViewModels, notifyDataChanged = false)
            // Redraws only the group whose posts changed, not the whole view.
            view.notifyPostsUpdated(groupId)
        }
    }

    override fun onRefreshPosts(alsoRefreshGroups: Boolean) {
        val selectedViewModel = getSelectedViewModel()
        // An explicit request or having no selected group leads to a full refresh; otherwise only
        // the selected group's posts are reloaded.
        if (alsoRefreshGroups || selectedViewModel == null) {
            refreshAllGroups()
            return
        }
        loadPosts(selectedViewModel, pulledToRefresh = true)
    }

    override fun onRequestOrWithdrawAccessRequestButtonClicked(sharedGroup: SharedGroup) {
        requestOrWithdrawAccessToGroup(sharedGroup)
    }

    override fun onSearchButtonClicked() {
        view.navigateToSearchPage()
    }

    override fun onSharePostInGroupClicked(group: Group, sharedPost: Post) {
        navigateToCreateOrEditPostPageIfPossible(groupToCreatePostIn = group, sharedPost = sharedPost)
    }

    override fun onSharedGroupButtonClicked(sharedGroup: SharedGroup) {
        navigateToGroupDetailPageIfPossible(sharedGroup.id, canGoToGroupOnTimeline = true)
    }

    override fun onSignedInUserUpdated(user: SignedInUser) {
        view.notifyDataChanged()
    }

    override fun onTryAgainButtonClicked(post: Post) {
        createOrEditPost(post)
    }

    override fun onUnreadNotificationsUpdated() {
        view.notifyUnreadPostsUpdated()
    }

    override fun onUserProfileButtonClicked() {
        view.navigateToUserProfilePage()
    }

    /**
     * View models are built before the deep link is handled, so the deep link lookups find them;
     * observers are added afterwards.
     */
    override fun onViewAppear() {
        super.onViewAppear()
        mapGroupsToViewModels()
        handleDeepLinkIfNeeded()
        groupRepository.addObserver(this)
        postRepository.addObserver(this)
        notificationRepository.addObserver(this)
    }

    override fun onViewDisappear() {
        super.onViewDisappear()
        // Disappearing removes all three observers, the notification observer included.
        groupRepository.removeObserver(this)
        postRepository.removeObserver(this)
        notificationRepository.removeObserver(this)
    }

    override fun onViewModelSelected(viewModel: GroupWithPostsViewModel) {
        // Tapping the group that is already selected does nothing, so its posts are not reloaded
        // and nothing is marked read.
        if (getSelectedGroupId() == viewModel.group.id) return
        viewModelSelected(viewModel)
    }

    override fun onViewPause() {
        super.onViewPause()
        // Pausing drops only the group and post observers; the notification observer stays until
        // onViewDisappear.
        groupRepository.removeObserver(this)
        postRepository.removeObserver(this)
    }

    override fun onViewResume() {
        super.onViewResume()
        // Resuming rebuilds the view models, since group and post updates were not observed while
        // paused, and then observes them again.
        mapGroupsToViewModels()
        groupRepository.addObserver(this)
        postRepository.addObserver(this)
    }

    override fun onWebLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse) {
        // The preview's URL is opened by the view directly, without any other page.
        view.openUrl(linkPreviewResponse.url)
    }
}
