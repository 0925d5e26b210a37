package app.quanonex.church.main

import android.net.Uri

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.donkey.myChurchGroup
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.deeplink.Give
import app.quanonex.church.deeplink.PostsPlacedInGroupNotification
import app.quanonex.church.deeplink.ShareDiscoverGroups
import app.quanonex.church.deeplink.ShareGroup
import app.quanonex.church.deeplink.SharePost
import app.quanonex.church.deeplink.UserAccessDeniedToGroupNotification
import app.quanonex.church.deeplink.UserAccessGrantedToGroupNotification
import app.quanonex.church.deeplink.UserAddedToGroupNotification
import app.quanonex.church.deeplink.UserRegisteredNotification
import app.quanonex.church.deeplink.UserRequestedAccessToGroupNotification
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.Church
import app.quanonex.church.model.Group
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.givingUrl
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isProfileCreated
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.notifications.push.payloads.PostPlacedInGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.PushNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserApprovedNotificationPayload
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.repository.AppInfoRepository
import app.quanonex.church.repository.AppInfoRepository.AppStatus
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.GroupRepository.GroupAction
import app.quanonex.church.repository.NotificationSettingsRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.statistics.StatisticsRepository

import kotlinx.coroutines.Dispatchers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.util.Locale

/**
 * Coordinates the main tabbed screen: it is the view's data source and delegate, keeps the active
 * tab in deepLinkRepository, and turns notification payloads, giving links and shared links into
 * tab changes or page navigation. It also starts background loads of groups, unapproved users,
 * giving info, notifications, statistics and app info.
 */
class MainController(
    internal val view: MainView,
    private val church: Church,
    private val appInfoRepository: AppInfoRepository,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val givingRepository: GivingRepository,
    private val notificationRepository: NotificationRepository,
    private val notificationSettingsRepository: NotificationSettingsRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val statisticsRepository: StatisticsRepository,
    sessionRepository: SessionRepository
) : DonkeyController(
    view,
    sessionRepository
), MainView.DataSource, MainView.Delegate, UserRepository.Observer, GroupRepository.Observer, AppInfoRepository.Observer, DeepLinkRepository.Observer {
    /**
     * Read once at construction; mapNotificationPayloadsToDeepLink and init also depend on this
     * snapshot, so parameters set on the view later are not seen here.
     */
    private val parameters = view.parameters
    /**
     * Mutable so that onViewCreate can clear it after showing the message once; a later
     * onViewCreate on the same controller therefore shows nothing.
     */
    private var informationMessageType = parameters?.informationMessageType

    /**
     * Runs before any lifecycle callback, so the tab chosen here is what onViewCreate and the
     * first activeTab() query see.
     */
    init {

        // Both are assigned before the tab is set, so the view can query this controller from the
        // start.
        view.dataSource = this
        view.delegate = this

        // Without a tab in the parameters the screen opens on MY_CHURCH.
        val activeTab = parameters?.activeTab ?: MainView.Tab.MY_CHURCH
        setActiveTab(activeTab)

        // The two notification checks are mutually exclusive; the registered-user case wins if
        // both flags are set.
        if (view.isFromUserRegisteredNotification) {
            // This overrides the tab just taken from the parameters, so a registered-user
            // notification always opens the member list.
            deepLinkRepository.activeTab = MainView.Tab.CHURCH_MEMBER_LIST
            deepLinkRepository.deepLink = UserRegisteredNotification
        } else if (view.isFromApprovedNotification) {
            deepLinkRepository.activeTab = MainView.Tab.MY_CHURCH

            // Clearing the selection means the MY_CHURCH tab is not left pointing at a previously
            // chosen group.
            groupRepository.selectedMyChurchGroupId = null
        }
    }

    // ----------------------------------------------------------------------------
    // Properties
    // ----------------------------------------------------------------------------

    private val currentTab get() = deepLinkRepository.activeTab

    // ----------------------------------------------------------------------------
    // DonkeyController overrides
    // ----------------------------------------------------------------------------

    override fun onViewCreate() {
        super.onViewCreate()

        // With no signed-in user it goes straight to the welcome page and skips everything below,
        // including registering the app-info observer.
        if (currentSignedInUser == null) {
            view.navigateToWelcomePage()
            return
        }

        tryUpdateDeviceToken()

        // Resets the open group detail counter kept in groupRepository each time this view is
        // created.
        groupRepository.numberOfOpenGroupDetailViews = 0

        // Registered here and removed in onViewDestroy, so app status updates reach this
        // controller for the whole view lifetime, not only while resumed.
        appInfoRepository.addObserver(this)

        // A user without a created profile is sent to profile creation. The observer above stays
        // registered, but the information message and timeline deep link are left untouched.
        currentSignedInUser?.takeIf { !it.isProfileCreated() }?.let {
            view.navigateToCreateProfilePage()
            return
        }

        // Shown only once: the field is nulled right after the view is notified.
        informationMessageType?.let {
            view.notifyInformationMessage(it)
            informationMessageType = null
        }

        // Runs only when a signed-in user with a profile exists.
        handleTimelineDeepLinkIfNeeded()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        appInfoRepository.removeObserver(this)
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        // Uses the same "activeTab" key that onViewSave writes; a missing value falls back to
        // MY_CHURCH.
        setActiveTab(savedState.getOrNull<MainView.Tab>("activeTab") ?: MainView.Tab.MY_CHURCH)
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        // Saves the tab from deepLinkRepository, so tab changes made by deep links are also kept.
        state["activeTab"] = currentTab
    }

    override fun onViewResume() {
        super.onViewResume()

        if (currentSignedInUser == null) {
            // Don't do anything below if signed in user is not set
            return
        }

        // The parameter tab is applied again on every resume, so it takes precedence over a tab
        // restored in onViewRestore.
        view.parameters?.activeTab?.let {
            setActiveTab(it)
        }

        // The three observers are added here and removed in onViewPause, so user, group and
        // deep-link callbacks only refresh the view while it is resumed.
        userRepository.addObserver(this)
        groupRepository.addObserver(this)
        deepLinkRepository.addObserver(this)

        // Both calls also run when the user is null-checked above, so neither runs before sign-in.
        loadGroupsIfNeeded()
        handleGivingDeepLinkIfNeeded()

        // Refreshes the view even when loadGroupsIfNeeded has already done so or has only started
        // a load in the background.
        view.notifyDataChanged()
    }

    override fun onViewPause() {
        super.onViewPause()

        userRepository.removeObserver(this)
        groupRepository.removeObserver(this)
        deepLinkRepository.removeObserver(this)
    }

    override fun onInternetConnectionChanged(isConnected: Boolean) {
        super.onInternetConnectionChanged(isConnected)

        loadGroupsIfNeeded()
    }

    override fun onSignedInUserUpdated(user: SignedInUser) {
        super.onSignedInUserUpdated(user)

        loadGroupsIfNeeded()
    }

    override fun onApplicationEnteredForeground() {
        super.onApplicationEnteredForeground()

        // Incremented before the push permission check further down, so that check already counts
        // the current foreground.
        appInfoRepository.numberOfMainActivityForegrounds++

        loadGroupsIfAllowedAndMarkNotificationsAsReadIfNeeded()
        loadUnapprovedUsersIfCanApproveOrDeny()
        loadGivingInfoIfNeeded()
        notificationRepository.loadUnreadNotifications()
        sendDeviceStatistics()
        getAppInfo()

        // A giving deep link counts as a deep link being handled, even though it is not stored in
        // deepLinkRepository until onViewResume.
        val isFromGiving = givingDeepLinkUri != null

        // Only ask for push permission when no deep link is being handled
        if (deepLinkRepository.deepLink == null && !isFromGiving) {
            navigateToPushPermissionPageIfNeeded()
        }
    }

    // ----------------------------------------------------------------------------
    // MainView.DataSource
    // ----------------------------------------------------------------------------

    override fun isTabEnabled(tab: MainView.Tab) = tab.isEnabled

    override fun church() = church

    override fun activeTab(): MainView.Tab = currentTab

    override fun hasUnapprovedUsers() = unapprovedUsersShown

    override fun hasUnreadPosts() = unreadPostsShown

    // ----------------------------------------------------------------------------
    // MainView.Delegate
    // ----------------------------------------------------------------------------

    @Subscribe(sticky = true)
    fun onPushNotificationReceiver(notification: PushNotificationPayload) {
        // Removing the sticky copy first keeps EventBus from delivering the same payload again to
        // a subscriber registered later.
        EventBus.getDefault().removeStickyEvent(notification)

        // Only four payload types are acted on. An approval refreshes the user before loading
        // groups, the group-related types reload groups, and every other payload is ignored.
        when (notification) {
            is UserApprovedNotificationPayload -> refreshSignedInUserAndLoadGroups()
            is UserAddedToGroupNotificationPayload, is UserAccessGrantedToGroupNotificationPayload, is PostPlacedInGroupNotificationPayload -> {
                loadGroupsIfAllowedAndMarkNotificationsAsReadIfNeeded()
            }
            else -> Unit
        }
    }

    /**
     * Writing the tab goes through deepLinkRepository, so other observers of that repository also
     * see the change.
     */
    override fun onTabSelected(tab: MainView.Tab) {
        setActiveTab(tab)
        view.notifyDataChanged()
    }

    // ----------------------------------------------------------------------------
    // UserRepository.Observer
    // ----------------------------------------------------------------------------

    override fun onUsersUpdated() {
        view.notifyDataChanged()
    }

    // ----------------------------------------------------------------------------
    // GroupRepository.Observer
    // ----------------------------------------------------------------------------

    override fun onGroupsUpdated(oldGroups: List<Group>, newGroups: List<Group>, action: GroupAction) {
        // The old and new lists and the action are not inspected; any group change just redraws
        // the view.
        view.notifyDataChanged()
    }

    // ----------------------------------------------------------------------------
    // AppInfoRepository.Observer
    // ----------------------------------------------------------------------------

    override fun onAppStatusUpdated(appStatus: AppStatus) {
        // Fires for every status update; only the update-related statuses lead to navigation.
        navigateToUpdateAppPageIfNeeded(appStatus)
    }

    // ----------------------------------------------------------------------------
    // DeepLinkRepository.Observer
    // ----------------------------------------------------------------------------

    override fun onTabChanged(tab: MainView.Tab) {
        view.notifyDataChanged()
    }

    // ----------------------------------------------------------------------------
    // Other private methods
    // ----------------------------------------------------------------------------

    private fun setActiveTab(value: MainView.Tab) {
        deepLinkRepository.activeTab = value
    }

    private fun loadGroupsIfNeeded() {
        // A load starts only when the group list is empty and none is in progress, which avoids
        // stacking duplicate loads. Otherwise the view is refreshed with the groups already held.
        if (myGroups.isEmpty() && !isLoadingGroups) {
            loadGroupsIfAllowedAndMarkNotificationsAsReadIfNeeded()
        } else {
            view.notifyDataChanged()
        }
    }

    private fun loadUnapprovedUsersIfCanApproveOrDeny() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // The permission is checked inside the coroutine, so it reflects the session state
            // when the coroutine runs, not when it was launched.
            if (!canApproveOrDenyUsers) {
                return@launchWithSupervisorScope
            }

            // Any exception from the request is caught and ignored here.
            try {
                userRepository.getUnapprovedUsersIfAllowed()
            } catch (e: Exception) {
            }
        }
    }

    private fun loadGroupsIfAllowedAndMarkNotificationsAsReadIfNeeded() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // The calls run in sequence in one coroutine: marking notifications starts only after
            // the group load returns, and is skipped if the load throws.
            groupRepository.loadGroupsIfAllowed()
            notificationRepository.markFailedNotificationsAsRead()
        }
    }

    private fun getAppInfo() {
        launchWithSupervisorScope(Dispatchers.IO) {
            appInfoRepository.getAppInfo()
        }
    }

    private fun navigateToPushPermissionPageIfNeeded() {
        // If notification permission is already granted, nothing is shown.
        if (view.hasPermission(AndroidPermission.POST_NOTIFICATIONS)) return

        // Two conditions must both hold: the repository allows asking, and the screen has come to
        // the foreground at least three times. For example, a count of 2 never shows the page,
        // while 3 or more does.
        if (
            notificationSettingsRepository.canAskOrEnablePushPermission &&
            appInfoRepository.numberOfMainActivityForegrounds >= 3
        ) {
            // Opened without a transition animation.
            view.navigateToAskOrEnablePushPermissionPage(transitionType = TransitionType.NONE)
        }
    }

    private fun refreshSignedInUserAndLoadGroups() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // The group load starts only after the signed-in user refresh returns.
            sessionRepository.refreshSignedInUser()
            groupRepository.loadGroupsIfAllowed()
        }
    }

    private fun loadGivingInfoIfNeeded() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // The tab is read when the coroutine runs; if it is not GIVING, no giving info is
            // loaded.
            if (currentTab != MainView.Tab.GIVING) return@launchWithSupervisorScope

            try {
                // Any exception from loading giving info is caught and ignored.
                givingRepository.loadGivingInfo(this, MainControllerLoadGivingInfoIfNeededClosure1x1(this@MainController))
            } catch (e: Exception) {
            }
        }
    }

    private fun handleGivingDeepLinkIfNeeded() {
        // Does nothing unless the view's deep link matches the giving prefix.
        val uri = givingDeepLinkUri ?: return

        // The fundraiser id comes from the query parameter named in the companion object. For
        // example, fundraiserId=42 gives Give("42"), and a link without that parameter gives
        // Give(null).
        deepLinkRepository.deepLink = Give(uri.getQueryParameter(QUERY_PARAM_FUNDRAISING_ID))
        // Setting the tab after the deep link means GIVING is active when
        // onApplicationEnteredForeground checks it in loadGivingInfoIfNeeded.
        setActiveTab(MainView.Tab.GIVING)
    }

    /** Returns the givingDeepLinkUri if the deepLinkUri is the external giving url. */
    private val givingDeepLinkUri: Uri?
        get() {
            // The prefix is the church's giving URL followed by a fixed path segment. Only the URI
            // side is lowercased, with Locale.ROOT, before the substring test.
            val givingDeepLinkPrefix =
                "${church.givingUrl}/com.example.churchapp"

            // Returns null both when the view has no deep link URI and when the URI does not
            // contain the prefix.
            return view.deepLinkUri?.takeIf {
                it.toString().lowercase(Locale.ROOT).contains(givingDeepLinkPrefix)
            }
        }

    private fun handleTimelineDeepLinkIfNeeded() {
        // Payloads from the view are folded into deepLinkRepository first, so the branch below
        // handles them the same way as stored deep links.
        mapNotificationPayloadsToDeepLink()

        when (val deepLink = deepLinkRepository.deepLink) {
            is UserRequestedAccessToGroupNotification -> {
                // Opens the group page with both the payload's group id and the group held by the
                // deep link.
                navigateToGroupDetailPage(deepLink.payload.groupId, deepLink.group)
            }

            is UserAddedToGroupNotification, is UserAccessGrantedToGroupNotification -> {
                setActiveTab(MainView.Tab.MY_CHURCH)
            }
            is UserAccessDeniedToGroupNotification -> {
                setActiveTab(MainView.Tab.MY_CHURCH)

                groupRepository.selectedMyChurchGroupId = null
            }
            is PostsPlacedInGroupNotification -> {
                setActiveTab(MainView.Tab.MY_CHURCH)
                // Selects the group from the notification so that the MY_CHURCH tab opens on it.
                groupRepository.selectedMyChurchGroupId = deepLink.groupId
            }
            is ShareDiscoverGroups -> {
                setActiveTab(MainView.Tab.DISCOVER)
            }
            is ShareGroup -> {
                // Only when MY_CHURCH is already active and the user is an approved member is
                // navigation skipped. Every other case opens the group page with
                // canGoToGroupOnTimeline set.
                when {
                    // Do nothing if already in  MY_CHURCH tab and group is accepted
                    currentTab == MainView.Tab.MY_CHURCH && deepLink.group.isApprovedMember -> Unit
                    // Navigate to group detail page otherwise
                    else ->
                        navigateToGroupDetailPage(deepLink.group.id, deepLink.group, canGoToGroupOnTimeline = true)
                }
            }
            is SharePost -> {
                // Approved members go straight to the post. Other users land on the group page,
                // which also receives the post id.
                when {
                    // Navigate to PostDetailPage if accepted
                    deepLink.group.isApprovedMember -> navigateToPostDetailPage(deepLink.group, deepLink.postId)
                    // Navigate to GroupDetailPage otherwise
                    else -> navigateToGroupDetailPage(deepLink.group.id, deepLink.group, deepLink.postId)
                }
            }
            // No actions required
            else -> Unit
        }
    }

    private fun mapNotificationPayloadsToDeepLink() {
        // Despite its name, this holds the post-placed-in-group id from the parameters.
        val addedToChurchId = parameters?.postPlacedInGroupId
        val addedToChurchPayload = view.userAddedToGroupNotificationPayload
        val accessGrantedNotification = view.userAccessGrantedToGroupNotificationPayload
        val accessDeniedNotification = view.userAccessDeniedToGroupNotificationPayload

        // The sources are tried in a fixed order: post placed, then user added, then access
        // granted, then access denied. The first non-null one wins, and if none is set the
        // existing deep link is kept.
        deepLinkRepository.deepLink = when {
            addedToChurchId != null -> PostsPlacedInGroupNotification(addedToChurchId)
            addedToChurchPayload != null -> UserAddedToGroupNotification(addedToChurchPayload)
            accessGrantedNotification != null -> {
                UserAccessGrantedToGroupNotification(accessGrantedNotification)
            }
            // The denied case carries no payload data; it is a single shared value.
            accessDeniedNotification != null -> UserAccessDeniedToGroupNotification
            else -> deepLinkRepository.deepLink
        }
    }

    private fun navigateToUpdateAppPageIfNeeded(appStatus: AppStatus) {
        // Only these three statuses open the update page; every other status is ignored.
        val shouldUpdateApp = appStatus in listOf(
            AppStatus.APP_UPDATE_AVAILABLE,
            AppStatus.APP_UPDATE_REQUIRED,
            AppStatus.OS_UPDATE_REQUIRED
        )
        if (shouldUpdateApp) {
            view.navigateToUpdateAppPage(MainControllerNavigateToUpdateAppPageIfNeededClosure(appStatus))
        }
    }

    /**
     * postId and canGoToGroupOnTimeline default to null and false, so only the ShareGroup and
     * SharePost branches set them.
     */
    private fun navigateToGroupDetailPage(
        groupId: String?,
        group: Group?,
        postId: String? = null,
        canGoToGroupOnTimeline: Boolean = false
    ) {
        // Group detail pages opened from here always use TransitionType.NONE.
        view.navigateToGroupDetailPage(
            GroupDetailParameters(
                groupId = groupId,
                group = group,
                postId = postId,
                canGoToGroupOnTimeline = canGoToGroupOnTimeline
            ),
            TransitionType.NONE
        )
    }

    private fun navigateToPostDetailPage(group: Group, postId: String?) {
        // The same transition type is used for both opening and closing the post page.
        val transitionType = TransitionType.NONE
        view.navigateToPostDetailPage(
            PostDetailParameters(
                group = group,
                postId = postId,
                closePageTransitionType = transitionType
            ),
            transitionType
        )
    }

    private fun sendDeviceStatistics() {
        launchWithSupervisorScope(Dispatchers.IO) {
            statisticsRepository.sendDeviceStatisticsIfPossible()
        }
    }

    private fun tryUpdateDeviceToken() {
        launchWithSupervisorScope(Dispatchers.IO) {
            sessionRepository.tryUpdateDeviceToken()
        }
    }

    // ----------------------------------------------------------------------------
    // Convenience properties
    // ----------------------------------------------------------------------------

    private inline val currentSignedInUser get() = sessionRepository.signedInUser

    /**
     * Reads the list without the church group, so loadGroupsIfNeeded treats the groups as empty
     * even when only the church group is present.
     */
    private inline val myGroups get() = groupRepository.myGroupsWithoutMyChurch

    /**
     * The badge needs both the approve/deny permission and a non-empty unapproved list.
     */
    private inline val unapprovedUsersShown get() = canApproveOrDenyUsers && userRepository.unapprovedUsers.isNotEmpty()

    /**
     * A missing church group counts as 0 unread posts. For example, null gives 0 > 0, which is
     * false, while 2 unread posts gives true.
     */
    private inline val unreadPostsShown get() = (groupRepository.myGroupsWithMyChurch.myChurchGroup?.numberOfUnreadPosts ?: 0) > 0

    private inline val isLoadingGroups get() = groupRepository.isLoadingGroups

    private inline val canApproveOrDenyUsers get() = sessionRepository.canApprovedOrDenyUsers

    /**
     * The when is exhaustive over Tab, so a new tab needs its own branch here. Note that DISCOVER
     * depends on the user-profile flag.
     */
    private inline val MainView.Tab.isEnabled get() = when (this) {
        MainView.Tab.MY_CHURCH -> church.isMyChurchEnabled
        MainView.Tab.CALENDAR -> church.isCalendarEnabled
        MainView.Tab.GIVING -> church.isGivingEnabled
        MainView.Tab.CHURCH_MEMBER_LIST -> church.isUserListEnabled
        MainView.Tab.DISCOVER -> church.isUserProfileEnabled
    }

    // ----------------------------------------------------------------------------
    // Statics
    // ----------------------------------------------------------------------------

    private companion object {
        /**
         * Query parameter read by handleGivingDeepLinkIfNeeded to build the Give deep link.
         */
        const val QUERY_PARAM_FUNDRAISING_ID = "fundraiserId"
    }
}
