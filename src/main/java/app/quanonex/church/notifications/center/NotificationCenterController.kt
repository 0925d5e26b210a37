/*
 * Drives a notification center screen: it acts as the view's data source and delegate, combines
 * notifications, unapproved users and group access requests from three repositories into view
 * models, and turns clicks into navigation. When the view is created it registers as a group
 * repository observer and runs a full load, which maps cached data first and then fetches fresh
 * data in parallel on the IO dispatcher before mapping again. The view reads the shared
 * notificationViewModels list and loading flag through isLoading and notificationViewModels, and
 * each reassignment is followed by notifyDataChanged. Paging and reconnection fetch from the
 * repository's nextFrom cursor.
 */
package app.quanonex.church.notifications.center

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.notifications.NotificationType
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class NotificationCenterController(
    private val view: NotificationCenterView,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val notificationRepository: NotificationRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    NotificationCenterView.DataSource,
    NotificationCenterView.Delegate,
    GroupRepository.Observer {

    // MARK: Private properties

    private var loading = notificationRepository.notifications.isEmpty()
    /**
     * Starts empty, and mapNotifications hands this same list back when there are no notifications
     * or no signed-in user, so older view models stay on screen instead of being cleared.
     */
    private var notificationViewModels: List<NotificationViewModel> = emptyList()

    // MARK: Initializer

    init {
        // Connects the view to this controller, so its data queries and click callbacks arrive
        // here.
        view.dataSource = this
        view.delegate = this

    }

    // MARK: Private functions

    private fun loadAndSetupNotifications() {
        launchWithSupervisorScope(Dispatchers.IO) {

            // Map the local notifications to view models
            notificationViewModels = mapNotifications()
            // The spinner shows only when nothing cached could be mapped; for example, with 10
            // cached notifications the list is shown right away with loading false while the
            // refresh runs.
            setLoading(notificationViewModels.isEmpty())

            // Load the updated data asynchronously
            try {
                // The three fetches start concurrently as children of the launched coroutine. All
                // three are awaited before remapping, so the second mapping sees every result. The
                // first two loaders print their own exceptions and loadNotifications reports its
                // own, so this catch handles anything else thrown while awaiting or mapping.
                val defferedUnapprovedUsers = async { loadUnapprovedUsersIfNeeded() }
                val defferedGroupAccessRequests = async { loadGroupAccessRequests() }
                val defferedNotifications = async { loadNotifications(null, true) }

                defferedUnapprovedUsers.await()
                defferedGroupAccessRequests.await()
                defferedNotifications.await()

                // Map the updated data to view models
                notificationViewModels = mapNotifications()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }

            // Runs whether the try finished or failed, so the spinner is cleared in both cases.
            setLoading(false)
        }
    }

    private fun loadMoreNotifications() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Continues from the stored cursor without forcing a refresh. A failure is already
            // reported inside loadNotifications, so the list is still remapped and redrawn
            // afterwards.
            loadNotifications(notificationRepository.nextFrom, false)
            notificationViewModels = mapNotifications()
            view.notifyDataChanged()
        }
    }

    /**
     * A null from together with isForceRefresh true asks for the first page. Errors go to
     * onErrorOccurred instead of being rethrown, so the caller keeps going.
     */
    internal suspend fun loadNotifications(from: String?, isForceRefresh: Boolean) {
        try {
            notificationRepository.loadNotificationsIfPossible(from, isForceRefresh)
        } catch (e: Exception) {
            onErrorOccurred(DonkeyError(e))
        }
    }

    internal suspend fun loadUnapprovedUsersIfNeeded() {
        // Only load unapproved users when the signed-in user may approve or deny them
        if (sessionRepository.canApprovedOrDenyUsers.not()) return
        // Failures are only printed, which means an error here never reaches the user or stops the
        // other parallel loads.
        try { userRepository.getUnapprovedUsersIfAllowed() } catch (e: Exception) { e.printStackTrace() }
    }

    internal suspend fun loadGroupAccessRequests() {
        try { groupRepository.getAccessRequests() } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Reads the current repository state and fetches nothing, so it is only as fresh as the last
     * load. The two guards return the previous list unchanged instead of an empty one.
     */
    private suspend fun mapNotifications(): List<NotificationViewModel> {

        // Prevent from mapping before notifications are loaded
        if (notificationRepository.notifications.isEmpty()) return notificationViewModels

        // Prevent from mapping before user is loaded
        val signedInUser = sessionRepository.signedInUser ?: return notificationViewModels

        // Get other data to use when building the view model data
        val unapprovedUsers = userRepository.unapprovedUsers
        val groupsWithAccessRequests = groupRepository.groupsWithAccessRequests
        val nextFrom = notificationRepository.nextFrom
        val notifications = notificationRepository.notifications

        // Map the data to view models and return the view models
        return NotificationViewModelBuilder.build(
            unapprovedUsers = unapprovedUsers,
            groupsWithAccessRequests = groupsWithAccessRequests,
            notifications = notifications,
            nextFrom = nextFrom,
            signedInUserId = signedInUser._id,
        )
    }

    private fun setLoading(value: Boolean) {
        loading = value
        view.notifyDataChanged()
    }

    // MARK: `NotificationCenterView.DataSource` functions

    override fun isLoading(): Boolean = loading

    override fun notificationViewModels() = notificationViewModels

    // MARK: `NotificationCenterView.Delegate` functions

    override fun onBackButtonClicked() {
        // Mark notifications as read
        notificationRepository.markNotificationAsReadFromNotificationCenter()

        // Remove all notifications from the screen's status bar
        val notificationIds = userRepository.pushNotificationIds +
            groupRepository.groupAccessRequestsPushNotificationIds +
            notificationRepository.getPushNotificationIds()
        // Ids from all three sources are combined, so every related status bar entry is cancelled
        // before leaving the screen.
        notificationIds.forEach { view.cancelPushNotification(it) }

        // Navigate back
        view.navigateBack()
    }

    override fun onNotificationClicked(notificationViewModel: NotificationViewModel) {
        // Access request summaries open their list pages, and default notifications are routed by
        // type. Any type without a branch does nothing.
        when (notificationViewModel) {
            is AppAccessRequestsNotificationViewModel -> {
                view.navigateToUnapprovedUsersPage()
            }
            is GroupAccessRequestsNotificationViewModel -> {
                view.navigateToGroupAccessRequestsPage()
            }
            is DefaultNotificationViewModel -> {
                val notification = notificationViewModel.notification

                when (notification.type) {
                    NotificationType.USER_APPROVED -> {
                        // Both ids are required. If either one is missing, the click does nothing
                        // and the notification is not marked as read.
                        val homeGroupId = notification.homeGroupId ?: return
                        val postIdOfFirstPostInHomeGroup = notification.postIdOfFirstPostInHomeGroup ?: return

                        // This is the only click branch that marks its notification as read before
                        // navigating.
                        notificationRepository.markNotificationAsReadIfNeeded(notification)

                        val parameters = PostDetailParameters(
                            groupId = homeGroupId,
                            postId = postIdOfFirstPostInHomeGroup,
                        )
                        view.navigateToPostDetailPage(parameters, TransitionType.PUSH)
                    }
                    NotificationType.USER_ADDED_TO_GROUP,
                    NotificationType.USER_REQUESTED_ACCESS_TO_GROUP,
                    NotificationType.USER_ACCESS_GRANTED_TO_GROUP,
                    NotificationType.USER_ACCESS_DENIED_TO_GROUP -> {

                        // Navigate to the group
                        val groupId = notification.group?.id ?: return
                        // The group's image is passed with the id, and closing the group page uses
                        // a pop transition.
                        val parameters = GroupDetailParameters(
                            groupId = groupId,
                            closePageTransitionType = TransitionType.POP,
                            canGoToGroupOnTimeline = true,
                            image = notification.group.image,
                        )
                        view.navigateToGroupDetailPage(parameters, TransitionType.PUSH)
                    }
                    NotificationType.POST_PLACED_IN_GROUP,
                    NotificationType.POST_LIKED -> {

                        // Navigate to the post
                        val groupId = notification.group?.id ?: return
                        val postId = notification.post?.id ?: return
                        val parameters = PostDetailParameters(
                            groupId = groupId,
                            postId = postId,
                        )
                        view.navigateToPostDetailPage(parameters, TransitionType.PUSH)
                    }
                    NotificationType.COMMENT_ON_POST -> {
                        val groupId = notification.group?.id ?: return
                        val postId = notification.post?.id ?: return
                        // The comment id may be null. It is passed as is, while showComments still
                        // opens the comment section.
                        val commentId = notification.commentId
                        val parameters = PostDetailParameters(
                            groupId = groupId,
                            postId = postId,
                            showComments = true,
                            commentId = commentId
                        )
                        view.navigateToPostDetailPage(parameters, TransitionType.PUSH)
                    }
                    // These types are shown in the list but do not navigate when clicked.
                    NotificationType.USER_REGISTERED,
                    NotificationType.CANCEL -> Unit
                    else -> Unit
                }
            }
            else -> Unit
        }
    }

    override fun onRefreshNotification() {
        loadAndSetupNotifications()
    }

    override fun onSettingsButtonClicked() {
        view.navigateToNotificationSettingsPage()
    }

    override fun onLoadMore() {
        loadMoreNotifications()
    }

    // MARK: `DonkeyController` functions

    override fun onViewCreate() {
        // The observer added here is removed in onViewDestroy, so the two calls must stay paired
        // to avoid updates reaching a destroyed screen.
        super.onViewCreate()

        // Add observers
        groupRepository.addObserver(this)

        // Load notifications
        loadAndSetupNotifications()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()

        // Remove observers
        groupRepository.removeObserver(this)
    }

    override fun onViewResume() {
        super.onViewResume()

        // Remap notifications when the view resumes
        launchWithSupervisorScope(Dispatchers.IO) {
            // Remaps without fetching, so changes made on another screen show up as soon as the
            // repositories already hold them.
            notificationViewModels = mapNotifications()
            view.notifyDataChanged()
        }
    }

    override fun onInternetConnectionChanged(isConnected: Boolean) {
        super.onInternetConnectionChanged(isConnected)

        // On reconnect the controller only fetches the next page from nextFrom, not a full reload.
        if (isConnected) loadMoreNotifications()
    }

    // MARK: `GroupRepository.Observer` functions

    override fun onGroupsWithAccessRequestsUpdated(groupsWithAccessRequests: List<GroupWithAccessRequests>) {
        // Passes the updated requests on to the notification repository. The view models are not
        // remapped here, so the screen changes only on the next mapping, such as on resume or
        // refresh.
        notificationRepository.updateGroupAccessRequestNotifications(groupsWithAccessRequests)
    }
}
