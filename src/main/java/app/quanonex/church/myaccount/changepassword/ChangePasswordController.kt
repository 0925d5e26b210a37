/*
 * Keeps the three password fields typed on the change-password screen, answers the view's state
 * queries from them and sends the change request. Each field change stores the text and calls
 * notifyDataChanged, so the view re-reads canFinish, hasEqualPasswords and
 * passwordValidationError. The finish button starts a request only when getCanContinue passes. The
 * request runs on Dispatchers.IO with isLoading set around it, which also blocks a second request.
 * On success the delegate is told and the view navigates back; a rejected current password gets
 * its own message, and other errors go to onErrorOccurred.
 */
package app.quanonex.church.myaccount.changepassword

import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.isInvalidUsernameOrPassword
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.PasswordValidationError
import app.quanonex.church.model.PasswordValidator
import app.quanonex.church.repository.SessionRepository

import kotlinx.coroutines.Dispatchers

class ChangePasswordController(
    private val view: ChangePasswordView,
    private val passwordValidator: PasswordValidator,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository),
    ChangePasswordView.DataSource,
    ChangePasswordView.Delegate {

    /**
     * Stays null unless the owner assigns it; in that case a successful change only navigates
     * back.
     */
    var delegate: Delegate? = null

    private var isLoading: Boolean = false

    private var currentPassword: String = ""
    private var newPassword: String = ""
    private var repeatPassword: String = ""

    override fun canFinish(): Boolean = getCanContinue()

    override fun hasEqualPasswords(): Boolean = getHasEqualPasswords()

    override fun passwordValidationError(): PasswordValidationError = getPasswordValidationError()

    override fun isLoading(): Boolean = isLoading

    /**
     * Registers this controller as both data source and delegate, so the view's queries and events
     * reach it from construction onward.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    private fun changePassword() {
        setLoading(true)
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                sessionRepository.changePassword(currentPassword, newPassword)
                // The delegate is notified before the screen is left, while the view is still
                // shown.
                delegate?.onPasswordChanged()
                view.navigateBack()
            } catch (exception: Exception) {
                handleException(exception)
            } finally {
                // Runs after success and failure alike, so the finish button can be enabled again
                // after an error.
                setLoading(false)
            }
        }
    }

    private fun changePasswordIfPossible() {
        if (!getCanContinue()) return
        changePassword()
    }

    /**
     * All four checks must hold. For example, with a non-empty current password and a valid,
     * matching new password, a request already in flight still makes this false, so a second tap
     * does nothing.
     */
    private fun getCanContinue() = currentPassword.isNotEmpty()
            && getHasValidPassword()
            && getHasEqualPasswords()
            && !isLoading

    private fun getHasEqualPasswords() = newPassword == repeatPassword

    private fun getHasValidPassword() = getPasswordValidationError() == PasswordValidationError.NONE

    private fun getPasswordValidationError() = passwordValidator.validate(newPassword)

    private fun handleException(exception: Exception) {
        when {
            // Only an API exception flagged as an invalid username or password is shown as a wrong
            // current password; every other exception goes to the shared error handling.
            exception is DonkeyApiException && exception.isInvalidUsernameOrPassword() ->
                view.notifyErrorOccurred(ErrorMessageType.INVALID_CURRENT_PASSWORD)
            else -> onErrorOccurred(DonkeyError(exception))
        }
    }

    private fun setLoading(value: Boolean) {
        isLoading = value
        // Refreshes the view so it reads the new isLoading and the canFinish that depends on it.
        view.notifyDataChanged()
    }

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onCurrentPasswordChanged(password: String) {
        this.currentPassword = password
        view.notifyDataChanged()
    }

    override fun onFinishButtonClicked() {
        changePasswordIfPossible()
    }

    override fun onNewPasswordChanged(password: String) {
        this.newPassword = password
        view.notifyDataChanged()
    }

    override fun onRepeatPasswordChanged(password: String) {
        this.repeatPassword = password
        view.notifyDataChanged()
    }

    interface Delegate {
        fun onPasswordChanged()
    }
}
