/*
 * Drives the two-step verification settings screen. It registers itself as the view's data source
 * and delegate, and it reads SMS and software-token state live from the session repository. Button
 * clicks become confirm dialogs and repository calls, which run in background coroutines. An
 * isLoading flag is set around each disable request and blocks back navigation and token toggling
 * while the request runs. Every state change is pushed with notifyDataChanged so the view re-reads
 * the data source methods.
 */
package app.quanonex.church.twostepsverification.settings

import app.quanonex.church.R
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.twostepsverification.ConfirmActionViewModel

import kotlinx.coroutines.Dispatchers

class TwoStepsVerificationSettingsController(
    private val view: TwoStepsVerificationSettingsView,
    sessionRepository: SessionRepository,
    private val userRepository: UserRepository,
) : DonkeyController(view, sessionRepository), TwoStepsVerificationSettingsView.DataSource,
    TwoStepsVerificationSettingsView.Delegate,
    UserRepository.Observer {

    private var confirmActionViewModel: ConfirmActionViewModel? = null
    private var isLoading: Boolean = false

    /**
     * Assigning both here means the view has a data source and delegate as soon as the controller
     * is built.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    /**
     * Computed on every read, so the data source methods reflect the repository's current session
     * rather than a copy taken earlier.
     */
    private val signedInUser: SignedInUser?
        get() = sessionRepository.signedInUser

    private val isSMSEnabled: Boolean
        get() = sessionRepository.isSMSEnabled

    private val isSoftwareTokenEnabled: Boolean
        get() = sessionRepository.isSoftwareTokenEnabled

    private fun navigateBackIfPossible() {
        if (isLoading) {
            return
        }

        view.navigateBack()
    }

    /**
     * With SMS off, the enable page opens directly. With SMS on, the user must first accept a
     * confirm dialog, and declining it leaves everything unchanged.
     */
    private fun navigateToEnableSoftwareTokenPage() {
        launchWithSupervisorScope(Dispatchers.IO) {
            if (isSMSEnabled.not()) {
                view.navigateToEnableSoftwareTokenPage()
                return@launchWithSupervisorScope
            }

            val confirmAction = ConfirmActionViewModel(
                title = R.string.off,
                description = R.string.enabling_this_ll_disable_sms_verification,
                confirmButtonTitle = R.string.continue_,
                confirmButtonColor = R.color.yellow
            )

            val isConfirmed = view.confirmAction(confirmAction)

            if (isConfirmed.not()) {
                return@launchWithSupervisorScope
            }

            view.navigateToEnableSoftwareTokenPage()
        }
    }

    private fun onDisableSMS() {
        launchWithSupervisorScope(Dispatchers.IO) {
            val confirmAction = ConfirmActionViewModel(
                title = R.string.disable_question_mark,
                description = R.string.are_you_sure_that_you_want_to_disable_sms_verification,
                confirmButtonTitle = R.string.disable,
                confirmButtonColor = R.color.red
            )

            // Stored before the dialog so the view can read it back through confirmActionViewModel
            // once notifyDataChanged fires.
            confirmActionViewModel = confirmAction

            view.notifyDataChanged()

            val isConfirmed = view.confirmAction(confirmAction)
            if (isConfirmed.not()) {
                return@launchWithSupervisorScope
            }

            setLoading(true)

            try {
                // Any exception goes to onErrorOccurred instead of escaping, so setLoading(false)
                // still runs after both success and failure.
                sessionRepository.updateMFASettings(isEnabled = false)
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }

            setLoading(false)
        }
    }

    private fun onDisableSoftwareToken() {
        launchWithSupervisorScope(Dispatchers.IO) {
            val confirmAction = ConfirmActionViewModel(
                title = R.string.disable_question_mark,
                description = R.string.are_you_sure_that_you_want_to_disable_software_token,
                confirmButtonTitle = R.string.disable,
                confirmButtonColor = R.color.red
            )

            confirmActionViewModel = confirmAction

            view.notifyDataChanged()

            val isConfirmed = view.confirmAction(confirmAction)
            if (isConfirmed.not()) {
                return@launchWithSupervisorScope
            }

            setLoading(true)

            try {
                userRepository.disableSoftwareToken()
                // refreshSignedInUser launches its own coroutine, so loading can be cleared before
                // the refreshed session arrives.
                refreshSignedInUser()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }

            setLoading(false)
        }
    }

    /**
     * The enable and disable buttons both land here. The current token state, not the button
     * pressed, picks the action, and clicks during loading are ignored.
     */
    private fun onSoftwareTokenClicked() {
        if (isLoading) {
            return
        }

        if (isSoftwareTokenEnabled) {
            onDisableSoftwareToken()
        } else {
            navigateToEnableSoftwareTokenPage()
        }
    }

    private fun refreshSignedInUser() {
        launchWithSupervisorScope(Dispatchers.IO) {
            sessionRepository.refreshSignedInUser()
        }
    }

    private fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        view.notifyDataChanged()
    }

    override fun confirmActionViewModel(): ConfirmActionViewModel? {
        return confirmActionViewModel
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun isSMSMethodEnabled(): Boolean {
        return isSMSEnabled
    }

    override fun isSoftwareTokenMethodEnabled(): Boolean {
        return isSoftwareTokenEnabled
    }

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onDisableSMSButtonClicked() {
        onDisableSMS()
    }

    override fun onDisableSoftwareTokenButtonClicked() {
        onSoftwareTokenClicked()
    }

    override fun onEnableSoftwareTokenButtonClicked() {
        onSoftwareTokenClicked()
    }

    /**
     * The refresh is launched, not awaited, so this notify renders the state held before the
     * refresh finishes.
     */
    override fun onViewResume() {
        super.onViewResume()

        refreshSignedInUser()
        view.notifyDataChanged()
    }

    /**
     * Null when no user is signed in.
     */
    override fun phoneNumber(): String? {
        return signedInUser?.mfaPhoneNumber
    }
}
