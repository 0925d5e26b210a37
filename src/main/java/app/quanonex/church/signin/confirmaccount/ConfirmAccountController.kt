/*
 * Drives the confirm-account screen by acting as its view's data source and delegate. While the
 * view is resumed, it asks the session repository every two seconds whether the email address is
 * confirmed, and it cancels that polling on pause. Once the address is confirmed, it routes to
 * create-profile or enter-password depending on canSignIn. Resending the confirmation email is
 * guarded by a flag that closes when a send starts and reopens only if the send throws. The email
 * address survives recreation through the saved-state bundle.
 */
package app.quanonex.church.signin.confirmaccount

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.launchWithSupervisorScopeAndReturnJob
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.enterpassword.EnterPasswordController

import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class ConfirmAccountController(
    private val view: ConfirmAccountView,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), ConfirmAccountView.DataSource,
    ConfirmAccountView.Delegate {

    /**
     * Holds the current poll job. Each poll round reassigns it, so onViewPause cancels whichever
     * round is running at that moment.
     */
    private var checkEmailAddressJob: Job? = null
    var emailAddress: String? = null
    /**
     * Starts true and becomes false when a resend begins. It returns to true only if the resend
     * throws, so after one successful send further taps do nothing.
     */
    private var canSendConfirmAccountEmailAgain = true

    init {
        view.dataSource = this
        view.delegate = this
    }

    // Polls every two seconds until the account turns out to be confirmed
    private fun checkIfUserAlreadyHasConfirmedHisAccount() {
        // Copied into a local so the coroutine works with a stable non-null value. With no
        // address, polling never starts.
        val localEmailAddress = emailAddress ?: return
        checkEmailAddressJob = launchWithSupervisorScopeAndReturnJob(Dispatchers.IO) {
            try {
                if (sessionRepository.checkEmailAddress(localEmailAddress).isConfirmed) {
                    navigateToNextPage()
                    return@launchWithSupervisorScopeAndReturnJob
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            delay(2000L)
            // Instead of looping in place, each round launches a fresh job and stores it in
            // checkEmailAddressJob.
            checkIfUserAlreadyHasConfirmedHisAccount()
        }
    }

    private fun navigateToEnterPasswordPage() {
        view.navigateToEnterPasswordPage { controller ->
            (controller as EnterPasswordController).also {
                // Hands the address on to the enter-password controller.
                it.emailAddress = emailAddress
            }
        }
    }

    private fun navigateToNextPage() {
        // True leads to profile creation and false to password entry.
        when (sessionRepository.canSignIn) {
            true -> {
                view.navigateToCreateProfilePage()
            }
            false -> {
                navigateToEnterPasswordPage()
            }
        }
    }

    private fun resendConfirmAccountEmail() {
        launchWithSupervisorScope(Dispatchers.IO) {
            val localEmailAddress = emailAddress ?: return@launchWithSupervisorScope
            try {
                // Cleared before the request so that a second tap during the network call is
                // ignored. notifyDataChanged lets the view refresh its button.
                setCanSendConfirmAccountEmailAgain(false)
                sessionRepository.resendConfirmationCode(localEmailAddress)
                view.notifyInformationMessage(InformationMessageType.CONFIRM_ACCOUNT_EMAIL_SEND_AGAIN)
            } catch (e: Exception) {
                setCanSendConfirmAccountEmailAgain(true)
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    private fun resendConfirmAccountEmailIfPossible() {
        if (canSendConfirmAccountEmailAgain) {
            resendConfirmAccountEmail()
        }
    }

    private fun resetSessionAndNavigateToEnterEmailPage() {
        // Clears the stored email address and password before leaving, so the next address starts
        // from a fresh session.
        sessionRepository.resetEmailAddressAndPassword()
        view.navigateToEnterEmailPage()
    }

    private fun setCanSendConfirmAccountEmailAgain(value: Boolean) {
        canSendConfirmAccountEmailAgain = value
        view.notifyDataChanged()
    }

    // region DataSource

    override fun canSendConfirmAccountEmailAgain(): Boolean {
        return canSendConfirmAccountEmailAgain
    }

    override fun emailAddress(): String? {
        return emailAddress
    }

    // endregion

    // region Delegate

    override fun onBackButtonClicked() {
        // Do nothing
    }

    override fun onOpenMyInBoxButtonClicked() {
        view.openMailApp()
    }

    override fun onSendConfirmAccountEmailAgainButtonClicked() {
        resendConfirmAccountEmailIfPossible()
    }

    override fun onWrongEmailAddressButtonClicked() {
        resetSessionAndNavigateToEnterEmailPage()
    }

    // endregion

    // region DonkeyController

    override fun onViewCreate() {
        super.onViewCreate()
        // Without an address there is nothing to confirm or poll, so the user is sent back to
        // enter one.
        if (emailAddress == null) {
            view.navigateToEnterEmailPage()
        }
    }

    override fun onViewPause() {
        super.onViewPause()
        checkEmailAddressJob?.let { it.cancel() }
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // Read with the same key that onViewSave writes.
        emailAddress = savedState.bundle.getString("emailAddress")
    }

    override fun onViewResume() {
        super.onViewResume()
        checkIfUserAlreadyHasConfirmedHisAccount()
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        val localEmailAddress = emailAddress
        val bundle = state.bundle
        // Removing the key when the address is null keeps an address from an earlier save from
        // being restored.
        if (localEmailAddress == null) {
            bundle.remove("emailAddress")
        } else {
            bundle.putString("emailAddress", localEmailAddress)
        }
    }

    // endregion
}
