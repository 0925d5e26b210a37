/*
 * Runs the screen that lists users awaiting approval. It answers the view's DataSource queries
 * from three fields, handles the view's Delegate callbacks, and rebuilds the list whenever the
 * UserRepository observer fires. After each state change it calls notifyDataChanged so the view
 * reads the fields back. Repository work runs on the IO dispatcher in supervisor-scoped
 * coroutines, and each caught exception goes to onErrorOccurred wrapped in a DonkeyError.
 * Observation runs only between resume and pause, and push notifications for registered users are
 * cancelled on both create and destroy.
 */
package app.quanonex.church.user.unapprovedusers

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.DeleteUserViewModel
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.detail.UserDetailParameters
import app.quanonex.church.user.name
import kotlinx.coroutines.Dispatchers

class UnapprovedUsersController(
    private val view: UnapprovedUsersView,
    private val userRepository: UserRepository,
    private val church: Church,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    UnapprovedUsersView.DataSource, UnapprovedUsersView.Delegate, UserRepository.Observer {

    /**
     * Set when a deny starts, then replaced by a copy that carries the balance result; nothing
     * here resets it to null.
     */
    private var deleteUserViewModel: DeleteUserViewModel? = null
    private var loading: Boolean = false
    private var unapprovedUserListViewModels: List<UnapprovedUserListViewModel> = listOf()

    init {
        // Registering here lets the view query data and send events as soon as construction
        // finishes.
        view.dataSource = this
        view.delegate = this
    }


    // region UnapprovedUsersView.DataSource

    override fun deleteUserViewModel(): DeleteUserViewModel? = deleteUserViewModel

    override fun isLoading(): Boolean = loading

    override fun unapprovedUserViewModels(): List<UnapprovedUserListViewModel> {
        return unapprovedUserListViewModels
    }

    // endregion

    // region UnapprovedUsersView.Delegate

    override fun onApproveUserClicked(user: MinimalUser) {
        approveUser(user.id)
    }

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onDenyUserClicked(user: MinimalUser) {
        denyUserIfConfirmed(user)
    }

    override fun onRefreshUsers() {
        getUsers()
    }

    override fun onSettingsButtonClicked() {
        view.navigateToNotificationSettingsPage()
    }

    override fun onUserClicked(user: MinimalUser) {
        view.navigateToUserDetailPage(UserDetailParameters(user), TransitionType.PUSH)
    }

    // endregion

    // region UserRepository.Observer

    override fun onUsersUpdated() = setupViewModels()

    // endregion

    // region DonkeyController

    override fun onViewCreate() {
        super.onViewCreate()
        // Builds the list from whatever the repository already holds, before any refresh has run.
        setupViewModels()
        cancelPushNotifications()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        cancelPushNotifications()
    }

    override fun onViewPause() {
        super.onViewPause()
        // Paired with addObserver in onViewResume, so updates that arrive while paused do not
        // rebuild view models.
        userRepository.removeObserver(this)
    }

    override fun onViewResume() {
        super.onViewResume()
        userRepository.addObserver(this)
    }

    // endregion

    private fun approveUser(userId: String) {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                userRepository.approveUser(userId)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    private fun cancelPushNotifications() {
        // Each stored id is converted with toInt to the integer form that cancelPushNotification
        // takes.
        userRepository.userRegisteredPushNotificationIds.map { it.toInt() }
            .forEach { view.cancelPushNotification(it) }
    }

    private fun denyUserIfConfirmed(user: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // The dialog model is created with isDenying set and is published before the balance
            // is known, so the view can show it right away.
            deleteUserViewModel =
                DeleteUserViewModel(isDenying = true, name = user.name, church = church)

            view.notifyDataChanged()
            // Runs in its own coroutine, so the confirmation below is awaited while the balance
            // lookup is still in flight.
            updateViewModelWithHasBalance(user.id)

            // Suspends until the user answers; denyUser is called only when the answer is true.
            if (view.confirmDenyUser()) {
                try {
                    userRepository.denyUser(user.id)
                } catch (e: Exception) {
                    onErrorOccurred(DonkeyError(e))
                }
            }
        }
    }

    private fun getUsers() {
        // Set before launching so the view shows loading at once, not after the coroutine starts.
        setLoading(true)

        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                userRepository.getUnapprovedUsersIfAllowed()
                // Rebuilds the list from the repository's fresh unapprovedUsers once the fetch
                // returns.
                setupViewModels()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }

            // Runs after both success and failure, because the catch block does not rethrow.
            setLoading(false)
        }
    }

    private fun setLoading(value: Boolean) {
        this.loading = value
        view.notifyDataChanged()
    }

    private fun setupViewModels() {
        val unapprovedUsers = userRepository.unapprovedUsers
        this.unapprovedUserListViewModels = UnapprovedUserListViewModel.build(unapprovedUsers)
        view.notifyDataChanged()
    }

    private fun updateViewModelWithHasBalance(userId: String) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // On failure only the loading state is cleared; the balance flag stays as it was
            deleteUserViewModel = try {
                val hasBalance = userRepository.hasBalance(userId)
                // If no deny model exists, copy is never called and the field stays null.
                deleteUserViewModel?.copy(
                    isLoading = false,
                    hasBalance = hasBalance
                )
            } catch (e: Exception) {
                deleteUserViewModel?.copy(isLoading = false)
            }

            view.notifyDataChanged()
        }
    }
}
