/*
 * Backs the delete-account screen by building a DeleteUserViewModel from the cached balance and
 * the signed-in user's name, then reloading the balance when the view is created. loadBalance
 * replaces the view model with a copy that clears isLoading and sets hasBalance, and it clears
 * isLoading even when loading fails. Deletion runs on Dispatchers.IO and waits for the view's
 * suspending confirmation. It then sets isDeleting, so back navigation is ignored until the
 * request fails or the view moves to the welcome page.
 */
package app.quanonex.church.myaccount.deleteaccount

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.name
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.user.DeleteUserViewModel

import kotlinx.coroutines.Dispatchers

class DeleteAccountController(
    private val view: DeleteAccountView,
    private val givingRepository: GivingRepository,
    church: Church,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository),
    DeleteAccountView.DataSource,
    DeleteAccountView.Delegate {

    private var isDeleting: Boolean = false
    private var balance: Double = 0.0

    private var deleteUserViewModel: DeleteUserViewModel

    override fun deleteUserViewModel(): DeleteUserViewModel = deleteUserViewModel

    override fun isDeleting(): Boolean = isDeleting

    init {
        // Uses the cached balance, or 0.0 when none is stored.
        balance = givingRepository.balance ?: 0.0
        // Falls back to an empty name when no user is signed in.
        val name = sessionRepository.signedInUser?.name ?: ""
        deleteUserViewModel = DeleteUserViewModel(true, true, false, false, name, church)
        view.dataSource = this
        view.delegate = this
    }

    private fun deleteAccountIfConfirmed() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // If the user declines, the coroutine ends before any state changes.
            if (!view.confirmDeleteAccount()) return@launchWithSupervisorScope
            setDeleting(true)
            try {
                sessionRepository.deleteAccount()
                view.navigateToWelcomePage()
            } catch (exception: Exception) {
                // The flag is reset only on failure; on success the view moves to the welcome
                // page, so the flag stays set.
                setDeleting(false)
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    private fun loadBalance() {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                balance = givingRepository.getBalance().toDouble()
                // hasBalance is true only for a strictly positive amount, so a balance of 0.0
                // counts as none.
                deleteUserViewModel = deleteUserViewModel.copy(
                    isLoading = false,
                    hasBalance = balance > 0
                )
            } catch (exception: Exception) {
                deleteUserViewModel = deleteUserViewModel.copy(isLoading = false)
            }
            // Runs after both branches, so the view always picks up the cleared loading state.
            view.notifyDataChanged()
        }
    }

    private fun navigateBackIfPossible() {
        if (isDeleting) return
        view.navigateBack()
    }

    private fun setDeleting(value: Boolean) {
        isDeleting = value
        view.notifyDataChanged()
    }

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onDeleteAccountButtonClicked() {
        deleteAccountIfConfirmed()
    }

    override fun onViewCreate() {
        super.onViewCreate()
        loadBalance()
    }
}
