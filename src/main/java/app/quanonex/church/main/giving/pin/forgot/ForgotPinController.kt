/*
 * Lets a signed-in user who has forgotten their PIN either re-enter their account password or ask
 * for a password-reset email. View callbacks arrive through the Delegate methods and start a
 * main-dispatcher coroutine that sets the loading flag, calls the session repository and, on
 * success, navigates. The `loading` and `password` fields are the shared state behind the
 * DataSource answers, and each change refreshes the view. Before leaving for the two-step or email
 * page, a ForgotPinFlow is stored in the giving repository, and it is cleared again whenever this
 * screen resumes.
 */
package app.quanonex.church.main.giving.pin.forgot

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.giving.pin.PinController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.ForgotPinFlow
import app.quanonex.church.model.ForgotPinFlowType
import app.quanonex.church.model.MFAMethod
import app.quanonex.church.model.PinFlow
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailController
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationController
import app.quanonex.church.twostepsverification.confirm.TwoStepsVerificationType
import kotlinx.coroutines.Dispatchers

class ForgotPinController(
    private val view: ForgotPinView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), ForgotPinView.DataSource, ForgotPinView.Delegate {

    //region Properties

    private val canSignIn: Boolean
        get() = password.isNotBlank() && !loading

    /**
     * Only blocks while a request is in flight, because the email address is checked separately
     * when sending.
     */
    private val canSendEmail: Boolean
        get() = !loading

    /**
     * Null when no user is signed in, and then both the sign-in and the email action return
     * without doing anything.
     */
    private val emailAddress: String?
        get() = signedInUser?.emailAddress

    private val signedInUser: SignedInUser?
        get() = sessionRepository.signedInUser

    /**
     * Passed on only when going straight to the PIN page, not through two-step confirmation.
     */
    var pinControllerDelegate: PinController.Delegate? = null

    /**
     * Forwarded to whichever page comes next and wrapped into any stored ForgotPinFlow.
     */
    var pinFlow = PinFlow()

    private var loading = false

    private var password = ""

    //endregion

    //region Lifecycle

    init {
        // Set during construction, so the view can query state and report taps as soon as the
        // controller exists.
        view.dataSource = this
        view.delegate = this
    }

    //endregion

    //region Navigation

    private fun navigateToConfirmTwoStepsVerificationPage() {
        // Navigation is dropped without feedback if the email or MFA method is missing, or if the
        // method is SMS and no phone number is known.
        val emailAddress = emailAddress ?: return
        val mfaMethod = sessionRepository.mfaMethod ?: return
        val mfaPhoneNumber = sessionRepository.mfaPhoneNumber.orEmpty()
        if (mfaMethod == MFAMethod.SMS_MFA && mfaPhoneNumber.isBlank()) return
        view.navigateToConfirmTwoStepsVerificationPage { controller ->
            controller as ConfirmTwoStepsVerificationController
            controller.twoStepsVerificationType = TwoStepsVerificationType.SIGN_IN
            controller.emailAddress = emailAddress
            // The confirmation page gets the password just used, with the SIGN_IN type.
            controller.password = password
            controller.twoStepsVerificationMethod = mfaMethod
            controller.phoneNumber = mfaPhoneNumber
            controller.pinFlow = pinFlow
        }
    }

    private fun navigateToForgotPasswordEmailPage() {
        view.navigateToForgotPasswordEmailPage { controller ->
            controller as ForgotPasswordEmailController
            controller.emailAddress = emailAddress
        }
    }

    private fun navigateToNextPage() {
        // Read after signIn has returned, so it reflects the outcome of that sign-in.
        if (sessionRepository.mustConfirmSignIn) {
            givingRepository.forgotPinFlow = ForgotPinFlow(ForgotPinFlowType.FORGOT_PIN, pinFlow)
            navigateToConfirmTwoStepsVerificationPage()
        } else {
            navigateToPinPage()
        }
    }

    private fun navigateToPinPage() {
        view.navigateToPinPage { controller ->
            controller as PinController
            controller.delegate = pinControllerDelegate
            controller.pinFlow = pinFlow
        }
    }

    //endregion

    //region State Management

    private fun passwordChanged(password: String) {
        this.password = password
        view.notifyDataChanged()
    }

    private fun sendForgotPasswordEmailIfPossible() {
        launchWithSupervisorScope(Dispatchers.Main) {
            // Checked inside the coroutine on the main dispatcher, so a second tap while loading
            // is ignored.
            if (!canSendEmail) return@launchWithSupervisorScope
            val emailAddress = emailAddress ?: return@launchWithSupervisorScope
            setLoading(true)
            try {
                sessionRepository.sendForgotPasswordEmail(emailAddress)
                // Stored only after the email was sent, marking a combined forgot-PIN and
                // forgot-password flow, unlike the FORGOT_PIN value set before two-step
                // confirmation.
                givingRepository.forgotPinFlow = ForgotPinFlow(ForgotPinFlowType.FORGOT_PIN_AND_FORGOT_PASSWORD, pinFlow)
                navigateToForgotPasswordEmailPage()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            // Reached after success or a caught exception, so the buttons are re-enabled either
            // way.
            setLoading(false)
        }
    }

    /**
     * Each change calls notifyDataChanged so the view asks canContinue and
     * canSendForgotPasswordEmail again.
     */
    private fun setLoading(loading: Boolean) {
        this.loading = loading
        view.notifyDataChanged()
    }

    private fun signInIfPossible() {
        launchWithSupervisorScope(Dispatchers.Main) {
            if (!canSignIn) return@launchWithSupervisorScope
            val emailAddress = emailAddress ?: return@launchWithSupervisorScope
            setLoading(true)
            try {
                // If this throws, navigation is skipped and the error goes to onErrorOccurred.
                sessionRepository.signIn(emailAddress, password)
                navigateToNextPage()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            setLoading(false)
        }
    }

    //endregion

    //region Data Source

    override fun canContinue(): Boolean = canSignIn

    override fun canSendForgotPasswordEmail(): Boolean = canSendEmail

    override fun isLoading(): Boolean = loading

    //endregion

    //region View Callbacks

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onContinueButtonClicked() {
        signInIfPossible()
    }

    override fun onForgotPasswordButtonClicked() {
        sendForgotPasswordEmailIfPossible()
    }

    override fun onPasswordChanged(password: String) {
        passwordChanged(password)
    }

    override fun onViewResume() {
        super.onViewResume()
        // Clears any flow stored earlier, for example when the user comes back from the
        // confirmation or email page.
        givingRepository.forgotPinFlow = null
    }

    //endregion
}
