/*
 * Drives the password step of sign-in. At construction it makes itself the view's DataSource and
 * Delegate, so the view reads button and loading state from it and reports taps and typing back to
 * it. The email address comes from outside or from restored state, and the password is kept as
 * typed. Continue signs in on the IO dispatcher, then opens two-step confirmation, a
 * push-permission prompt or the main page. Forgot-password sends an email and opens its page. Both
 * actions share the isLoading flag, so while one runs the other is refused, and every change
 * refreshes the view.
 */
package app.quanonex.church.signin.enterpassword

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.MFAMethod
import app.quanonex.church.model.Page
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionParameters
import app.quanonex.church.repository.NotificationSettingsRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailController
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationController
import app.quanonex.church.twostepsverification.confirm.TwoStepsVerificationType
import kotlinx.coroutines.Dispatchers

class EnterPasswordController(
    private val view: EnterPasswordView,
    private val notificationSettingsRepository: NotificationSettingsRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository),
    EnterPasswordView.DataSource, EnterPasswordView.Delegate {

    /**
     * Changed only through setLoading, so every change is followed by notifyDataChanged. While
     * true it blocks both sign-in and the forgot-password request.
     */
    private var isLoading = false

    /**
     * Must be set before the page resumes, because onViewResume navigates back while it is null.
     * It is kept across state loss through onViewSave and onViewRestore.
     */
    var emailAddress: String? = null
    internal var password = ""

    /**
     * Continue is allowed only for a password with at least one non-whitespace character and no
     * request running. For example, "   " keeps it disabled, and so does "abc" while loading.
     */
    private val canContinue: Boolean get() = password.isNotBlank() && !isLoading
    private val canSendForgotPasswordEmail: Boolean get() = !isLoading

    init {
        this.view.dataSource = this
        this.view.delegate = this
    }

    // ---------------------------------------------------------------------------------------------
    // Private functions
    // ---------------------------------------------------------------------------------------------

    private fun navigateToConfirmTwoStepsVerificationPage() {
        // Navigation is silently skipped if the email or MFA method is missing. It is also skipped
        // if the method is SMS and no phone number is known, so SMS confirmation is never opened
        // without a number.
        val emailAddress = emailAddress ?: return
        val mfaMethod = sessionRepository.mfaMethod ?: return
        val mfaPhoneNumber = sessionRepository.mfaPhoneNumber.orEmpty()
        if (mfaMethod == MFAMethod.SMS_MFA && mfaPhoneNumber.isBlank()) return
        // The handler receives the next page's controller and fills it with the same email,
        // password, MFA method and phone number, marked as a sign-in confirmation.
        view.navigateToConfirmTwoStepsVerificationPage {
            val controller = it as ConfirmTwoStepsVerificationController
            controller.twoStepsVerificationType = TwoStepsVerificationType.SIGN_IN
            controller.emailAddress = emailAddress
            controller.password = password
            controller.twoStepsVerificationMethod = mfaMethod
            controller.phoneNumber = mfaPhoneNumber
        }
    }

    private fun navigateToForgotPasswordEmailPage() {
        val emailAddress = emailAddress ?: return
        view.navigateToForgotPasswordEmailPage {
            val controller = it as ForgotPasswordEmailController
            controller.emailAddress = emailAddress
        }
    }

    private fun navigateToNextPage() {
        val canAskOrEnablePushPermission = notificationSettingsRepository.canAskOrEnablePushPermission
        val hasPermission = view.hasPermission(AndroidPermission.POST_NOTIFICATIONS)
        // Order matters here. A required two-step confirmation wins over the push prompt. The
        // prompt appears only when notifications are not granted and the repository allows asking.
        // Otherwise the main page opens and clears the task.
        when {
            sessionRepository.mustConfirmSignIn -> navigateToConfirmTwoStepsVerificationPage()
            !hasPermission && canAskOrEnablePushPermission -> view.navigateToAskOrEnablePushPermissionPage(
                AskOrEnablePushPermissionParameters(
                    pageToReturnTo = Page.MAIN
                ),
                TransitionType.MODAL_PUSH
            )
            else -> view.navigateToMainPage(
                transitionType = TransitionType.NONE,
                intentFlagType = IntentFlagType.CLEAR_TASK_AND_NEW_TASK
            )
        }
    }

    private fun sendForgotPasswordEmailIfPossible() {
        // The email and loading checks run inside the coroutine, after launch. Errors go to
        // onErrorOccurred, and loading is cleared after either outcome.
        launchWithSupervisorScope(Dispatchers.IO) {
            val emailAddress = emailAddress ?: return@launchWithSupervisorScope
            if (!canSendForgotPasswordEmail) return@launchWithSupervisorScope
            setLoading(true)
            try {
                sessionRepository.sendForgotPasswordEmail(emailAddress)
                navigateToForgotPasswordEmailPage()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
            setLoading(false)
        }
    }

    private fun setLoading(value: Boolean) {
        isLoading = value
        view.notifyDataChanged()
    }

    private fun signInIfPossible() {
        if (!canContinue) return
        val emailAddress = emailAddress ?: return
        // The checks run before launch, so a tap while loading or with a blank password starts no
        // coroutine. The finally block clears loading whether signIn succeeds, fails or navigation
        // throws.
        launchWithSupervisorScope(Dispatchers.IO) {
            setLoading(true)
            try {
                sessionRepository.signIn(emailAddress, password)
                navigateToNextPage()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            } finally {
                setLoading(false)
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Enter password view data source
    // ---------------------------------------------------------------------------------------------

    override fun canContinue() = canContinue

    override fun canSendForgotPasswordEmail() = canSendForgotPasswordEmail

    override fun isLoading() = isLoading

    // ---------------------------------------------------------------------------------------------
    // Enter password view delegate
    // ---------------------------------------------------------------------------------------------

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onContinueButtonClicked() {
        signInIfPossible()
    }

    override fun onForgotPasswordButtonClicked() {
        sendForgotPasswordEmailIfPossible()
    }

    /**
     * Each keystroke refreshes the view so the continue button follows canContinue.
     */
    override fun onPasswordChanged(password: String) {
        this.password = password
        view.notifyDataChanged()
    }

    // ---------------------------------------------------------------------------------------------
    // Donkey bundle delegate
    // ---------------------------------------------------------------------------------------------

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        // If the key is present but holds null, this throws NullPointerException instead of
        // restoring null. If the key is absent, the address is cleared.
        emailAddress = if (bundle.containsKey("emailAddress")) {
            bundle.getString("emailAddress")
                ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
        } else {
            null
        }
    }

    override fun onViewResume() {
        super.onViewResume()
        // Without an email this page cannot sign in or send a reset email, so it leaves at once.
        if (emailAddress == null) view.navigateBack()
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        val emailAddress = emailAddress
        val bundle = state.bundle
        // Removing the key when the address is null keeps an address from an earlier save from
        // being restored later.
        if (emailAddress == null) {
            bundle.remove("emailAddress")
        } else {
            bundle.putString("emailAddress", emailAddress)
        }
    }

}
