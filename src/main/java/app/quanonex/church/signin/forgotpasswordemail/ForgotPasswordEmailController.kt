/*
 * Drives the page shown after a forgot-password email is requested. It holds the email address,
 * answers the view's data queries and handles its button clicks. The init block registers this
 * controller as the view's data source and delegate, and the address survives view save and
 * restore under the "emailAddress" key. Resending runs the repository call on the IO dispatcher
 * and flips a flag whose setter refreshes the view. Choosing a new password hands the address to
 * the next page's controller.
 */
package app.quanonex.church.signin.forgotpasswordemail

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.choosepassword.ChoosePasswordController
import app.quanonex.church.signin.choosepassword.ChoosePasswordView
import kotlinx.coroutines.Dispatchers

class ForgotPasswordEmailController(

    private val view: ForgotPasswordEmailView,
    sessionRepository: SessionRepository,

) : DonkeyController(view = view, sessionRepository = sessionRepository), ForgotPasswordEmailView.Delegate, ForgotPasswordEmailView.DataSource {

    var emailAddress: String? = null

    //
    // Private properties
    //

    private var canSendForgotPasswordEmailAgain: Boolean = true
        set(value) {
            field = value
            // Each assignment, including those made inside the IO coroutine, asks the view to
            // reload so the resend button follows the flag.
            view.notifyDataChanged()
        }

    init {
        view.apply {
            dataSource = this@ForgotPasswordEmailController
            delegate = this@ForgotPasswordEmailController
        }
    }

    //
    // Private functions
    //

    private fun navigateToChoosePasswordPage() {
        // Without an address nothing happens, so the next page is never opened unconfigured.
        val emailAddress = emailAddress ?: return

        // The next page's controller arrives as Any and is cast, so a controller of another type
        // throws ClassCastException here.
        val configure = ({ controller: Any ->
            val castedController = controller as ChoosePasswordController
            castedController.emailAddress = emailAddress
            castedController.choosePasswordFlow = ChoosePasswordView.ChoosePasswordFlow.FORGOT_PASSWORD_WITH_CONFIRMATION_CODE
        })
        view.navigateToChoosePasswordPage(configure)
    }

    private fun sendForgotPasswordEmailAgainIfPossible() {
        val emailAddress = emailAddress ?: return
        // The flag returns to true only in the catch branch, so after one successful resend
        // further clicks do nothing.
        if (!canSendForgotPasswordEmailAgain) return

        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                canSendForgotPasswordEmailAgain = false
                sessionRepository.sendForgotPasswordEmail(emailAddress = emailAddress)
                view.notifyInformationMessage(InformationMessageType.FORGOT_PASSWORD_EMAIL_SEND_AGAIN)

            } catch (exception: Exception) {
                // Re-enables resending so the user can retry after a failed request.
                canSendForgotPasswordEmailAgain = true
                onErrorOccurred(donkeyError = DonkeyError(exception))
            }
        }
    }

    //
    // DonkeyController
    //

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState = savedState)

        emailAddress = savedState["emailAddress"]
    }

    override fun onViewResume() {
        super.onViewResume()

        // Covers a restore or first showing without an address, since every action here needs one.
        if (emailAddress == null) {
            view.navigateBack()
        }
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(saveState = state)

        state["emailAddress"] = emailAddress
    }

    //
    // ForgotPasswordEmailView.DataSource
    //

    override fun canSendForgotPasswordEmailAgain(): Boolean {
        return canSendForgotPasswordEmailAgain
    }

    override fun emailAddress(): String? {
        return emailAddress
    }

    //
    // ForgotPasswordEmailView.Delegate
    //

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onChooseNewPasswordButtonClicked() {
        navigateToChoosePasswordPage()
    }

    override fun onOpenMyInBoxButtonClicked() {
        view.openMailApp()
    }

    override fun onSendForgotPasswordEmailAgainButtonClicked() {
        sendForgotPasswordEmailAgainIfPossible()
    }
}
