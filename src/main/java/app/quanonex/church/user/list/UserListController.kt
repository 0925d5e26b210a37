/*
 * Drives a church member list screen with an approved tab and an unapproved tab, and handles
 * approve, deny and delete actions, search, tab changes and navigation to user details. Loading
 * fetches both groups through the repository, then mapUserListViewModels builds the full view
 * model lists and filterUsers builds the search-result lists. The data source overrides hand the
 * view the search results whenever a query is set, and the full lists otherwise. The repository
 * observer is added in onViewAppear and removed in onViewDisappear, and onUsersUpdated rebuilds
 * both lists in the meantime.
 */
package app.quanonex.church.user.list

import android.content.res.Resources
import app.quanonex.church.api.ForbiddenException
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.transition.TransitionType.PUSH
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.deeplink.UserRegisteredNotification
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserDetailRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.DeleteUserViewModel
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListViewModel
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel
import app.quanonex.church.user.detail.UserDetailParameters
import app.quanonex.church.user.list.UserListView.UserListTab
import app.quanonex.church.user.list.UserListView.UserListTab.APPROVED
import app.quanonex.church.user.list.UserListView.UserListTab.UNAPPROVED
import app.quanonex.church.user.name
import app.quanonex.church.user.unapprovedusers.UnapprovedUserListViewModel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class UserListController(
    private val view: UserListView,
    internal val userRepository: UserRepository,
    private val userDetailRepository: UserDetailRepository,
    private val notificationRepository: NotificationRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val church: Church,
    private val resources: Resources,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository),
    UserListView.DataSource,
    UserListView.Delegate,
    UserRepository.Observer {

    /**
     * Starts on the approved tab; onViewAppear switches to UNAPPROVED when a user-registered deep
     * link is pending.
     */
    private var activeTab: UserListTab = APPROVED

    /**
     * The initial value comes from canSeeUsers, so a user without permission never shows a loading
     * state that no load would clear.
     */
    private var isLoading = canSeeUsers
        set(value) {
            // Every assignment refreshes the view, including one that sets the value it already
            // holds.
            field = value
            view.notifyDataChanged()
        }

    /**
     * Full lists and search-result lists are kept side by side, and the data source methods choose
     * between them with hasSearchQuery.
     */
    private var approvedUserListViewModels: List<ApprovedUserListViewModel> = emptyList()
    private var approvedUserListViewModelsSearchResults: List<ApprovedUserListViewModel> =
        emptyList()
    private var unapprovedUserListViewModels: List<UnapprovedUserListViewModel> = emptyList()
    private var unapprovedUserListViewModelsSearchResults: List<UnapprovedUserListViewModel> =
        emptyList()

    private var usersFilter = SearchQueryFilter()

    /**
     * Holds the state of the delete or deny confirmation dialog; both flows overwrite it, and the
     * balance lookup fills it in afterwards.
     */
    private var deleteUserViewModel: DeleteUserViewModel? = null

    /**
     * From here on the view reads data and reports events through this controller's overrides.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    /**
     * Failures are passed to onErrorOccurred; no list refresh happens here, so new data appears
     * only through onUsersUpdated or a reload.
     */
    private fun approveChurchMember(user: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                userRepository.approveUser(user.id)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    private fun deleteUser(user: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // The dialog state is set and the view refreshed before the balance lookup starts, so
            // the dialog can show while hasBalance is unknown.
            deleteUserViewModel = DeleteUserViewModel(
                name = user.name,
                church = church
            )
            view.notifyDataChanged()
            // This launches its own coroutine and does not wait, so the confirmation below is
            // shown while the balance is still being fetched.
            updateViewModelWithHasBalance(user.id)
            // Suspends until the user answers; on a decline nothing reaches the repository.
            val isDeleteConfirmed = view.confirmDeleteUser()
            if (!isDeleteConfirmed) return@launchWithSupervisorScope
            try {
                userRepository.deleteUser(user.id)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    private fun denyChurchMemberIfConfirmed(user: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Runs the same confirmation flow as deleteUser, but with isDenying set and with
            // denyUser as the final call.
            deleteUserViewModel = DeleteUserViewModel(
                name = user.name,
                church = church,
                isDenying = true
            )
            view.notifyDataChanged()
            updateViewModelWithHasBalance(user.id)
            val isDenyConfirmed = view.confirmDeleteUser()
            if (!isDenyConfirmed) return@launchWithSupervisorScope
            try {
                userRepository.denyUser(user.id)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    /**
     * All the work runs synchronously before resume, so callers simply wait for it. It filters the
     * repository's raw user lists rather than the built view models, and only the approved build
     * receives resources and the signed-in user id.
     */
    private suspend fun filterUsers() = suspendCoroutine<Unit> { continuation ->
        usersFilter
            .applyTo(approvedUsers)
            .run {
                approvedUserListViewModelsSearchResults = ApprovedUserListViewModel.build(
                    this,
                    resources = resources,
                    signedInUserId = signedInUser?._id,
                    searchQuery = usersFilter.query
                )
            }

        usersFilter
            .applyTo(unapprovedUsers)
            .run {
                unapprovedUserListViewModelsSearchResults = UnapprovedUserListViewModel.build(this, usersFilter.query)
            }
        continuation.resume(Unit)
    }

    private val approvedUsers: List<MinimalUser>
        get() = userRepository.approvedUsers

    /**
     * Search stays enabled during a refresh when users are already cached, and is disabled during
     * a first load that has nothing to show.
     */
    private val canSearch: Boolean
        get() = canSeeUsers && (isLoading.not() || hasUsers)

    /**
     * With no signed-in user this yields false, which blocks loading.
     */
    private val canSeeUsers: Boolean
        get() = signedInUser?.canSeeChurchMembers ?: false

    private val hasSearchQuery
        get() = usersFilter.query.isNotEmpty()

    private val hasUsers
        get() = approvedUsers.isNotEmpty() || unapprovedUsers.isNotEmpty()

    private val signedInUser: SignedInUser?
        get() = sessionRepository.signedInUser

    private val unapprovedUsers: List<MinimalUser>
        get() = userRepository.unapprovedUsers

    /**
     * isLoading is set on the calling thread before the launch, so the view shows loading at once;
     * the early return leaves it unchanged.
     */
    private fun loadUsersIfAllowed() {
        if (canSeeUsers.not()) return
        isLoading = true
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                // Both deferred blocks are started before either is awaited, so the two fetches
                // can overlap; a failure surfaces at await and goes to the catch below.
                val approveUsersDeferred = async(block = UserListControllerLoadUsersIfAllowedDefferedApprovedUsersClosure1x1(this@UserListController))
                val unapprovedUsersDeferred = async(block = UserListControllerLoadUsersIfAllowedDefferedUnapprovedUsersClosure1x1(this@UserListController))
                approveUsersDeferred.await()
                unapprovedUsersDeferred.await()
                // The detail caches are cleared only after both fetches succeed.
                userDetailRepository.fetchedUsers = emptySet()
                userDetailRepository.groupsByUserId = emptyMap()
                mapUserListViewModels()
            } catch (exception: Exception) {
                // A ForbiddenException ends the load silently; any other exception is reported.
                if (exception !is ForbiddenException) {
                    onErrorOccurred(DonkeyError(exception))
                }
            }
            // Runs after both success and a caught failure, so the loading state always ends.
            isLoading = false
        }
    }

    private suspend fun mapUserListViewModels() {
        // The full lists are rebuilt first, and filterUsers then recomputes the search results so
        // they match the new data.
        approvedUserListViewModels = ApprovedUserListViewModel.build(
            usersByAlphabeticKey = userRepository.mapByAlphabeticKey(approvedUsers),
            signedInUserId = signedInUser?._id,
        )
        unapprovedUserListViewModels = UnapprovedUserListViewModel.build(unapprovedUsers)
        filterUsers()
    }

    private fun mapUserListViewModelsAndNotifyDataChanged() {
        launchWithSupervisorScope(Dispatchers.IO) {
            mapUserListViewModels()
            view.notifyDataChanged()
        }
    }

    private fun navigateToUserDetailPage(minimalUser: MinimalUser) {
        // On the approved tab, the user list handed to the detail page is the list currently
        // shown, which means the search results while a query is set; entries that are not
        // ApprovedUserViewModel are dropped.
        val users = when (activeTab) {
            APPROVED -> approvedUserListViewModels()
                .filterIsInstance<ApprovedUserViewModel>()
                .map { it.user }
            UNAPPROVED -> emptyList()
        }
        userDetailRepository.users = users
        val userDetailParameters = UserDetailParameters(
            minimalUser = minimalUser,
            canDeleteUserIfAllowed = activeTab == APPROVED,
        )
        view.navigateToUserDetailPage(
            parameters = userDetailParameters,
            transitionType = PUSH
        )
    }

    private fun updateViewModelWithHasBalance(userId: String) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Success fills in hasBalance, while a failure only clears the loading flag. If no
            // dialog state exists, the value stays null.
            deleteUserViewModel = try {
                val hasBalance = userRepository.hasBalance(userId)
                deleteUserViewModel?.copy(isLoading = false, hasBalance = hasBalance)
            } catch (exception: Exception) {
                deleteUserViewModel?.copy(isLoading = false)
            }
            view.notifyDataChanged()
        }
    }

    // User List View - Data Source
    override fun activeTab() = activeTab

    override fun approvedUserListViewModels() =
        when (hasSearchQuery) {
            true -> approvedUserListViewModelsSearchResults
            else -> approvedUserListViewModels
        }

    override fun canApproveOrDenyUsers() = sessionRepository.canApprovedOrDenyUsers

    override fun canDeleteUser(user: MinimalUser) = userRepository.canDeleteUser(user.id)

    override fun church() = church

    override fun deleteUserViewModel() = deleteUserViewModel

    override fun isLoading() = isLoading

    override fun unapprovedUserListViewModels() =
        when (hasSearchQuery) {
            true -> unapprovedUserListViewModelsSearchResults
            else -> unapprovedUserListViewModels
        }

    override fun canSearch() = canSearch

    override fun canSeeUsers() = canSeeUsers

    override fun usersFilter() = usersFilter

    // User List View - Delegate
    override fun onApproveUserButtonClicked(user: MinimalUser) {
        approveChurchMember(user)
    }

    override fun onDeleteUserButtonClicked(user: MinimalUser) {
        deleteUser(user)
    }

    override fun onDenyUserButtonClicked(user: MinimalUser) {
        denyChurchMemberIfConfirmed(user)
    }

    override fun onRefreshUsers() {
        loadUsersIfAllowed()
    }

    /**
     * The query replaces the whole filter; filtering then reruns over both repository lists before
     * the view refreshes.
     */
    override fun onSearchQueryChanged(query: String) {
        launchWithSupervisorScope(Dispatchers.IO) {
            usersFilter = SearchQueryFilter(query)
            filterUsers()
            view.notifyDataChanged()
        }
    }

    override fun onSignedInUserUpdated(user: SignedInUser) {
        super.onSignedInUserUpdated(user)
        // Loads only when nothing is cached; loadUsersIfAllowed then checks the permission again
        // for the updated user.
        if (!hasUsers) {
            loadUsersIfAllowed()
        }
    }

    override fun onTabSelected(userListTab: UserListTab) {
        activeTab = userListTab
        // Opening the unapproved tab cancels the matching system notifications, using each id
        // converted to Int, and marks the unread registrations as read.
        if (userListTab == UNAPPROVED) {
            userRepository.userRegisteredPushNotificationIds.forEach { id ->
                view.cancelPushNotification(id.toInt())
            }
            notificationRepository.markUnreadUserRegisteredNotificationsAsRead()
        }
        view.notifyDataChanged()
    }

    override fun onUserProfileButtonClicked() {
        view.navigateToUserProfilePage()
    }

    override fun onUserSelected(user: MinimalUser) {
        navigateToUserDetailPage(user)
    }

    // User List View Base - Lifecycle
    override fun onViewAppear() {
        super.onViewAppear()
        // Registration here pairs with the removal in onViewDisappear, so repository updates
        // rebuild the lists only while the screen is visible.
        userRepository.addObserver(this)
        when (deepLinkRepository.deepLink) {
            is UserRegisteredNotification -> {
                activeTab = UNAPPROVED
                // Clearing the deep link makes it switch the tab only once.
                deepLinkRepository.deepLink = null
                notificationRepository.markUnreadUserRegisteredNotificationsAsRead()
                view.notifyDataChanged()
            }
            else -> {}
        }
        // Every appearance reloads, whether or not users are cached.
        loadUsersIfAllowed()
    }

    override fun onViewDisappear() {
        super.onViewDisappear()
        userRepository.removeObserver(this)
    }

    override fun onViewResume() {
        super.onViewResume()
        // On resume a reload happens only when both lists are empty, but the view always
        // refreshes.
        if (!hasUsers) {
            loadUsersIfAllowed()
        }
        view.notifyDataChanged()
    }

    // User Repository - Observer
    override fun onUsersUpdated() {
        // Repository changes rebuild the lists on the IO dispatcher and then refresh the view.
        mapUserListViewModelsAndNotifyDataChanged()
    }
}
