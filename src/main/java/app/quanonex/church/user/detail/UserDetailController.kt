/*
 * Drives a user detail screen that pages through users held by the detail repository, tracks which
 * one is selected, and runs the block, delete and report flows for it. The constructor takes its
 * settings from the view's parameters and registers itself as the view's data source and delegate.
 * onViewCreate then builds the view models and picks the selection. Selecting a user who has no
 * loaded data hands the fetch to a closure that gets this controller. Block and delete run on the
 * IO dispatcher, set isDeletingUser and call notifyDataChanged so the view re-reads its state. The
 * parameters are saved to the bundle and read back from it as Moshi JSON.
 */
package app.quanonex.church.user.detail

import android.os.Parcelable
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.name
import app.quanonex.church.reportugc.ReportUGCController
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserDetailRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.DeleteUserViewModel
import app.quanonex.church.user.MinimalUser

import kotlinx.coroutines.Dispatchers

class UserDetailController(
        private val view: UserDetailView,
        internal val userDetailRepository: UserDetailRepository,
        internal val userRepository: UserRepository,
        private val groupRepository: GroupRepository,
        private val church: Church,
        sessionRepository: SessionRepository) :
    DonkeyController(view, sessionRepository), UserDetailView.DataSource, UserDetailView.Delegate {

    private var deleteUserViewModel: DeleteUserViewModel? = null
    /**
     * While true, back presses are ignored, so the page cannot be left in the middle of a block or
     * delete request.
     */
    private var isDeletingUser = false
    private var selectedViewModel: UserDetailViewModel? = null
    private var parameters: UserDetailParameters? = null
    private var userId: String? = null
    private var minimalUser: MinimalUser? = null
    private var closePageTransactionType: TransitionType? = null
    private var canDeleteUserIfAllowed = true
    private var viewModels: List<UserDetailViewModel> = emptyList()

    init {
        parameters = view.parameters
        userId = parameters?.userId
        minimalUser = parameters?.minimalUser
        closePageTransactionType = parameters?.closePageTransitionType
        // Only an explicit false turns deletion off; missing parameters or a null field leave it
        // enabled.
        canDeleteUserIfAllowed = parameters?.canDeleteUserIfAllowed != false

        view.dataSource = this
        view.delegate = this
    }

    /**
     * Asks for confirmation, then deletes the user through the repository. On success it navigates
     * back and leaves isDeletingUser set; on failure it reports the error and clears the flag so
     * back works again.
     */
    private fun blockUser() {
        launchWithSupervisorScope(Dispatchers.IO) {
            val user = selectedViewModel?.user ?: return@launchWithSupervisorScope
            val confirmed = view.confirmBlockUser(user)
            if (!confirmed) {
                // the user explicitly cancelled block user, do nothing
                return@launchWithSupervisorScope
            }
            try {
                setDeletingUser(true)
                userRepository.deleteUser(user._id)
                view.navigateBack()
            } catch (error: Exception) {
                onErrorOccurred(DonkeyError(error))
                setDeletingUser(false)
            }
        }
    }

    private fun deleteUser() {
        launchWithSupervisorScope(Dispatchers.IO) {
            val user = selectedViewModel?.user ?: return@launchWithSupervisorScope
            // A fresh DeleteUserViewModel is built for each attempt, and the view is notified so
            // it can show it before the balance is known.
            deleteUserViewModel = DeleteUserViewModel(
                church = church,
                name = user.name
            )
            view.notifyDataChanged()
            // The balance check runs in its own coroutine, so it may finish before or after the
            // confirmation returns; either way it refreshes the view.
            updateViewModelWithHasBalance(user._id)
            val confirmed = view.confirmDeleteUser()
            if (!confirmed) {
                // the user explicitly cancelled delete user, do nothing
                return@launchWithSupervisorScope
            }
            setDeletingUser(true)
            try {
                userRepository.deleteUser(user._id)
                view.navigateBack()
            } catch (error: Exception) {
                onErrorOccurred(DonkeyError(error))
                setDeletingUser(false)
            }
        }
    }

    private val signedInUser: SignedInUser?
        get() = sessionRepository.signedInUser

    private fun loadUserAndGroupsIfNeeded(viewModel: UserDetailViewModel) {
        // A view model that already holds a user is not fetched again.
        viewModel.user?.let { return }
        launchWithSupervisorScope(
            Dispatchers.IO,
            block = UserDetailControllerLoadUserAndGroupsIfNeededClosure(viewModel, this)
        )
    }

    private fun navigateBackIfPossible() {
        if (isDeletingUser) {
            return
        }
        view.navigateBack()
    }

    private fun navigateToGroupDetailsPageIfPossible(group: Group) {
        // If a group detail page is already open, nothing is pushed, so pages of this kind never
        // stack up.
        if (groupRepository.numberOfOpenGroupDetailViews > 0) {
            // a groupDetail instance already exists, dont navigate
            return
        }

        // Prefers the group object from the user's own groups, then from all groups; if neither
        // has it, the page gets only the groupId and a null group.
        val combinedGroup = groupRepository.myGroupsWithoutMyChurch.firstOrNull { it.id == group.id }
            ?: groupRepository.allGroups.firstOrNull { it.id == group.id }
        val params = GroupDetailParameters(
            group = combinedGroup,
            groupId = group.id,
            closePageTransitionType = TransitionType.MODAL_POP
        )
        view.navigateToGroupDetailPage(params, TransitionType.MODAL_PUSH)
    }

    private fun navigateToReportUGCPage() {
        view.navigateToReportUGCPage { reportUGCController ->
            (reportUGCController as ReportUGCController).userId = selectedViewModel?.userId
        }
    }

    private fun setDeletingUser(value: Boolean) {
        isDeletingUser = value
        view.notifyDataChanged()
    }

    private fun updateViewModelWithHasBalance(userId: String) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // If the lookup fails, only isLoading is cleared and the old hasBalance stays. If no
            // delete view model exists, the result stays null.
            deleteUserViewModel = try {
                val hasBalance = userRepository.hasBalance(userId)
                deleteUserViewModel?.copy(isLoading = false, hasBalance = hasBalance)
            } catch (error: Exception) {
                deleteUserViewModel?.copy(isLoading = false)
            }
            view.notifyDataChanged()
        }
    }

    internal fun updateViewModels(updatedViewModel: UserDetailViewModel) {
        // update viewModels list
        val index = viewModels.indexOfFirst { it.userId == updatedViewModel.userId }
        if (index != -1) {
            viewModels = viewModels.replaceElement(index, updatedViewModel)
        }

        // update selectedViewModel if affected
        if (selectedViewModel?.userId == updatedViewModel.userId) {
            selectedViewModel = updatedViewModel
        }

        view.notifyDataChanged()
    }

    override fun deleteUserViewModel() = deleteUserViewModel

    override fun isDeletingUser() = isDeletingUser

    /**
     * The page counts as modal only when it was opened to close with MODAL_POP.
     */
    override fun isDisplayedModal() =
        closePageTransactionType == TransitionType.MODAL_POP

    override fun canDeleteUser() =
        canDeleteUserIfAllowed && selectedViewModel?.userId?.let { userRepository.canDeleteUser(it) } == true

    override fun canReportUser() = signedInUser?.canReportUGC == true

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onBlockUserButtonClicked() {
        blockUser()
    }

    override fun onDeleteUserButtonClicked() {
        deleteUser()
    }

    override fun onGroupSelected(group: Group) {
        navigateToGroupDetailsPageIfPossible(group)
    }

    override fun onReportUserButtonClicked() {
        navigateToReportUGCPage()
    }

    override fun onUserSelected(viewModel: UserDetailViewModel) {
        // Selecting a model equal to the current one does nothing, so no second fetch starts.
        if (selectedViewModel == viewModel) {
            return
        }
        selectedViewModel = viewModel
        loadUserAndGroupsIfNeeded(viewModel)
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // userId wins over minimalUser's id. If neither is set, nothing is built and the view is
        // not notified; onViewResume then navigates back because no model is selected.
        val userId = this.userId ?: this.minimalUser?.id ?: return

        // Each repository user is paired with its fetched user (matched by _id) and its groups;
        // either is null when the repository has no entry for it.
        viewModels = userDetailRepository.users.map { minimalUser ->
            val user = userDetailRepository.fetchedUsers.firstOrNull { it._id == minimalUser.id }
            val groups = userDetailRepository.groupsByUserId[minimalUser.id]

            minimalUser.toUserDetaiLViewModel(
                user = user,
                groups = groups
            )
        }

        selectedViewModel = viewModels.firstOrNull { it.userId == userId }
        // The fallback applies only when the repository has no users at all. If users exist but
        // none matches userId, the selection stays null.
        if (viewModels.isEmpty()) {
            selectedViewModel = parameters?.toUserDetailViewModel()
            if (selectedViewModel != null) {
                viewModels = listOf(selectedViewModel!!)
            }
        }

        view.notifyDataChanged()

        selectedViewModel?.let {
            loadUserAndGroupsIfNeeded(it)
        }
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Destroying the page resets the shared detail repository.
        userDetailRepository.reset()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        // A missing key or a null string gives null parameters. Malformed JSON prints its stack
        // trace and is rethrown, so restoring fails instead of going on with no parameters.
        val parameters =
            if (bundle.containsKey("parameters")) {
                val json =
                    bundle.getString("parameters", null)
                if (json != null) {
                    try {
                        getMoshi().adapter(UserDetailParameters::class.java)
                            .fromJson(json)
                    } catch (error: Exception) {
                        error.printStackTrace()
                        throw error
                    }
                } else {
                    null
                }
            } else {
                null
            }

        // canDeleteUserIfAllowed keeps the value set at construction.
        this.parameters = parameters
        this.userId = parameters?.userId
        this.minimalUser = parameters?.minimalUser
        this.closePageTransactionType = parameters?.closePageTransitionType
    }

    override fun onViewResume() {
        super.onViewResume()
        // With nothing selected there is nothing to show, so the page leaves as soon as it
        // resumes.
        if (selectedViewModel == null) {
            view.navigateBack()
            return
        }
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        // Widening to Any? lets the when pick a bundle writer by runtime type. The else branch
        // stores JSON, which onViewRestore reads back with getString.
        val parameters: Any? = this.parameters
        val bundle = state.bundle
        when (parameters) {
            null -> bundle.remove("parameters")
            is CharSequence -> bundle.putCharSequence("parameters", parameters)
            is Parcelable -> bundle.putParcelable("parameters", parameters)
            else -> bundle.putString(
                "parameters",
                getMoshi().adapter(UserDetailParameters::class.java).toJson(parameters as UserDetailParameters)
            )
        }
    }

    override fun selectedViewModel() = selectedViewModel

    override fun viewModels() = viewModels
}
