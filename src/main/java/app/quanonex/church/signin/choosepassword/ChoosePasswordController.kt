/*
 * Drives a password-entry screen that either registers a new account with the typed email and
 * password, or, in a forgot-password flow, confirms a new password with an emailed code and then
 * signs in. The view reads state through the DataSource overrides and pushes input through the
 * Delegate callbacks. Each input change stores a field and calls notifyDataChanged, so the view
 * re-reads canContinue, the validation error and the loading flag. The continue button passes
 * through canContinueNow, which gates both remote actions. Each action runs in a main-dispatcher
 * coroutine bracketed by setLoading(true) and setLoading(false), while email, code and flow are
 * kept across view recreation by onViewSave and onViewRestore.
 */
package app.quanonex.church.signin.choosepassword

import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.isExpiredConfirmationCode
import app.quanonex.church.api.isInvalidConfirmationCode
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.implies
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.isDigitsOnly
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.donkey.MessageButtonType
import app.quanonex.church.main.MainParameters
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.ForgotPinFlowType
import app.quanonex.church.model.MFAMethod
import app.quanonex.church.model.Page
import app.quanonex.church.model.PasswordValidationError
import app.quanonex.church.model.PasswordValidator
import app.quanonex.church.model.PinFlow
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionParameters
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.confirmaccount.ConfirmAccountController
import kotlinx.coroutines.Dispatchers

class ChoosePasswordController(
        private val view: ChoosePasswordView,
        private val passwordValidator: PasswordValidator,
        private val givingRepository: GivingRepository,
        sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), ChoosePasswordView.DataSource, ChoosePasswordView.Delegate {

    /**
     * Picks the action that continue triggers: NORMAL leads to signUp, and either forgot-password
     * variant leads to confirmNewPasswordAndLogin.
     */
    internal var choosePasswordFlow = ChoosePasswordView.ChoosePasswordFlow.NORMAL
    private var confirmationCode: String? = null
    internal var emailAddress = ""
    /**
     * Set by handleNewPasswordOrLoginException and cleared whenever the code is edited; the view
     * reads it through isExpiredConfirmationCode, and unknownConfirmationCode below works the same
     * way.
     */
    private var expiredConfirmationCode = false
    /**
     * True while a remote call runs; canContinueNow refuses while it is set, so a second tap
     * cannot start a parallel request.
     */
    private var loading = false
    internal var password = ""
    private var repeatPassword = ""
    private var unknownConfirmationCode = false

    init {
        view.dataSource = this
        view.delegate = this

        // Switches to FORGOT_PASSWORD only when the view supplies both a code and an email; with
        // only one of them, the flow stays NORMAL and the email stays empty.
        val confirmationCode = view.confirmationCode
        val email = view.email
        if (confirmationCode != null && email != null) {
            this.confirmationCode = confirmationCode
            emailAddress = email

            choosePasswordFlow = ChoosePasswordView.ChoosePasswordFlow.FORGOT_PASSWORD
        }
    }

    /* -- Private methods. -- */

    private fun confirmNewPasswordAndLogin() = launchWithSupervisorScope(Dispatchers.Main) {
        // Confirm the new password with the confirmation code, then sign in with the new password.
        setLoading(true)
        try {
            // Each step runs only if the previous one did not throw, so a rejected code never
            // reaches signIn and a failed sign-in never navigates.
            sessionRepository.confirmNewPassword(confirmationCode!!, emailAddress, password)
            sessionRepository.signIn(emailAddress, password)
            navigateToNextPage()
        } catch (e: Exception) {
            handleNewPasswordOrLoginException(e)
        }
        // Runs after success and after a caught failure alike, because the catch block does not
        // rethrow.
        setLoading(false)
    }

    private fun continueIfPossible() {
        // The implies term applies the code check only to new-password flows: NORMAL with a null
        // code passes it, while FORGOT_PASSWORD with "12345" fails it.
        if (!canContinueNow) {
            return
        }
        when {
            isNewPasswordFlow() -> confirmNewPasswordAndLogin()
            else -> signUp()
        }
    }

    private fun handleNewPasswordOrLoginException(exception: Exception) {
        val apiException: DonkeyApiException? = if (exception is DonkeyApiException) exception else null

        // Any exception that is not a DonkeyApiException resets both flags to false, so a network
        // error clears an earlier expired-code state.
        expiredConfirmationCode = apiException?.isExpiredConfirmationCode() ?: false
        unknownConfirmationCode = apiException?.isInvalidConfirmationCode() ?: false

        when {
            expiredConfirmationCode || unknownConfirmationCode -> {
                // FORGOT_PASSWORD is checked first and always gets the expired-request message; in
                // FORGOT_PASSWORD_WITH_CONFIRMATION_CODE an expired code gives
                // EXPIRED_CONFIRMATION_CODE and an unknown one gives INVALID_CONFIRMATION_CODE.
                val errorMessageType = when {
                    choosePasswordFlow == ChoosePasswordView.ChoosePasswordFlow.FORGOT_PASSWORD -> ErrorMessageType.EXPIRED_FORGOT_PASSWORD_REQUEST
                    expiredConfirmationCode -> ErrorMessageType.EXPIRED_CONFIRMATION_CODE
                    else -> ErrorMessageType.INVALID_CONFIRMATION_CODE
                }
                // The SEND_AGAIN button re-sends the forgot-password email to the email currently
                // stored in this controller.
                view.notifyErrorOccurred(
                        errorMessageType = errorMessageType,
                        messageButtonType = MessageButtonType.SEND_AGAIN,
                        callback = { sendConfirmationCode() }
                )
            }
            else -> onErrorOccurred(DonkeyError(exception))
        }
    }

    /**
     * These are the two flows that require a confirmation code and call confirmNewPassword instead
     * of signUp.
     */
    private fun isNewPasswordFlow() = listOf(
            ChoosePasswordView.ChoosePasswordFlow.FORGOT_PASSWORD,
            ChoosePasswordView.ChoosePasswordFlow.FORGOT_PASSWORD_WITH_CONFIRMATION_CODE
    ).contains(choosePasswordFlow)

    private fun navigateToConfirmAccountPage() {
        view.navigateToConfirmAccountPage { destinationController ->
            val controller = destinationController as ConfirmAccountController
            controller.emailAddress = emailAddress
        }
    }

    private fun navigateToConfirmTwoStepsVerificationPage() {
        val emailAddress = this.emailAddress ?: return

        // Returns without navigating when no MFA method is known, or when SMS is chosen but the
        // phone number is blank, so the user stays on this screen.
        val mfaMethod = sessionRepository.mfaMethod ?: return
        val mfaPhoneNumber = sessionRepository.mfaPhoneNumber.orEmpty()
        if (mfaMethod == MFAMethod.SMS_MFA && mfaPhoneNumber.isBlank()) {
            return
        }

        view.navigateToConfirmTwoStepsVerificationPage(
                ChoosePasswordControllerNavigateToConfirmTwoStepsVerificationPageClosure(
                        emailAddress,
                        this,
                        mfaPhoneNumber
                )
        )
    }

    private fun navigateToMainPage() {
        view.navigateToMainPage(
                parameters = MainParameters(InformationMessageType.PASSWORD_SUCCESSFULLY_CHANGED),
                transitionType = TransitionType.MODAL_PUSH,
                intentFlagType = IntentFlagType.CLEAR_TASK_AND_NEW_TASK
        )
    }

    /**
     * Only the first matching branch runs, in this order: two-step confirmation, then the
     * forgot-PIN continuation, then the notification-permission prompt, then the main page.
     */
    private fun navigateToNextPage() {
        val forgotPinFlow = givingRepository.forgotPinFlow
        when {
            sessionRepository.mustConfirmSignIn -> {
                navigateToConfirmTwoStepsVerificationPage()
            }
            // A null forgotPinFlow fails this comparison, which is what allows
            // forgotPinFlow.pinFlow to be read without a null check.
            forgotPinFlow?.type == ForgotPinFlowType.FORGOT_PIN_AND_FORGOT_PASSWORD -> {
                navigateToPinPage(forgotPinFlow.pinFlow)
            }
            !view.hasPermission(AndroidPermission.POST_NOTIFICATIONS) -> {
                // Page.MAIN tells the permission page where to go afterwards, so a user without
                // the permission still reaches the main page.
                view.navigateToAskOrEnablePushPermissionPage(AskOrEnablePushPermissionParameters(Page.MAIN), TransitionType.MODAL_PUSH)
            }
            else -> {
                navigateToMainPage()
            }
        }
    }

    private fun navigateToPinPage(pinFlow: PinFlow) {
        view.navigateToPinPage(
                ChoosePasswordControllerNavigateToPinPageClosure(pinFlow)
        )
    }

    private fun sendConfirmationCode() = launchWithSupervisorScope(Dispatchers.Main) {
        // A confirmation email is sent to the currently entered email address.
        setLoading(true)
        try {
            // Failures here go to onErrorOccurred and do not touch the expired or unknown flags.
            sessionRepository.sendForgotPasswordEmail(emailAddress)
            val messageType = InformationMessageType.FORGOT_PASSWORD_EMAIL_SEND_AGAIN
            view.notifyInformationMessage(messageType)
        } catch (e: Exception) {
            onErrorOccurred(DonkeyError(e))
        }
        setLoading(false)
    }

    private fun setLoading(value: Boolean) {
        // Every loading change triggers a redraw, so the view can show or hide progress and
        // re-evaluate canContinue.
        loading = value
        view.notifyDataChanged()
    }

    private fun signUp() = launchWithSupervisorScope(Dispatchers.Main) {
        // Try to sign up the user.
        setLoading(true)
        try {
            sessionRepository.signUp(emailAddress, password)
            /* This code can only be executed when the sign up is successful. */
            navigateToConfirmAccountPage()
        } catch (e: Exception) {
            onErrorOccurred(DonkeyError(e))
        }
        setLoading(false)
    }

    /* -- Getters and setters. -- */

    fun getEmailAddress(): String {
        return emailAddress
    }

    fun getChoosePasswordFlow(): ChoosePasswordView.ChoosePasswordFlow {
        return choosePasswordFlow
    }

    fun setEmailAddress(emailAddress: String) {
        this.emailAddress = emailAddress
    }

    /**
     * Unlike init, this leaves confirmationCode unchanged, so switching to a new-password flow
     * keeps canContinueNow false until a valid code is typed.
     */
    fun setChoosePasswordFlow(choosePasswordFlow: ChoosePasswordView.ChoosePasswordFlow) {
        this.choosePasswordFlow = choosePasswordFlow
    }

    /* -- Properties. -- */

    private val canContinueNow: Boolean
        get() = isNewPasswordFlow().implies(hasValidConfirmationCode)
                && hasValidPassword
                && hasEqualPasswords
                && !loading

    private val hasEqualPasswords: Boolean
        get() = password == repeatPassword

    private val hasValidConfirmationCode: Boolean
        get() = confirmationCode?.let {
            // Accepts exactly six digit characters, so "123456" passes and "12345a" or a null code
            // gives false.
            it.length == 6 && it.isDigitsOnly()
        } ?: false

    private val hasValidPassword: Boolean
        get() = passwordValidationError == PasswordValidationError.NONE

    /**
     * Recomputed on every read, so the validator runs each time canContinueNow or
     * passwordValidationError() is queried.
     */
    private val passwordValidationError: PasswordValidationError
        get() = passwordValidator.validate(password)

    /* -- Overridden methods. -- */

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // A missing key restores an empty email rather than null.
        emailAddress = savedState.bundle.getString("emailAddress") ?: ""
        confirmationCode = savedState.bundle.getString("confirmationCode")
        // The flow is stored as JSON.
        val choosePasswordFlowJson = savedState.bundle.getString("choosePasswordFlow", null)
        // Malformed JSON is printed and rethrown, so restoring fails; only an absent key or a null
        // parse result falls back to NORMAL.
        val restoredChoosePasswordFlow = if (choosePasswordFlowJson != null) {
            try {
                getMoshi().adapter(ChoosePasswordView.ChoosePasswordFlow::class.java).fromJson(choosePasswordFlowJson)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        } else {
            null
        }
        choosePasswordFlow = restoredChoosePasswordFlow
                ?: ChoosePasswordView.ChoosePasswordFlow.NORMAL
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.bundle.putString("emailAddress", emailAddress)
        val confirmationCode = confirmationCode
        // Removing the key keeps a code from an earlier save in the same bundle from being
        // restored.
        if (confirmationCode == null) {
            state.bundle.remove("confirmationCode")
        } else {
            state.bundle.putString("confirmationCode", confirmationCode)
        }
        state.bundle.putString(
                "choosePasswordFlow",
                getMoshi().adapter(ChoosePasswordView.ChoosePasswordFlow::class.java).toJson(choosePasswordFlow)
        )
    }

    /* -- Delegate methods. -- */

    override fun canContinue() = canContinueNow

    override fun choosePasswordFlow() = choosePasswordFlow

    override fun hasEqualPasswords() = hasEqualPasswords

    override fun isExpiredConfirmationCode() = expiredConfirmationCode

    override fun isLoading() = loading

    override fun isUnknownConfirmationCode() = unknownConfirmationCode

    override fun isValidConfirmationCode() = hasValidConfirmationCode

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onConfirmationCodeChanged(confirmationCode: String) {
        // Editing the code clears both error flags, so the view drops the expired or unknown
        // message until the next failed attempt.
        expiredConfirmationCode = false
        unknownConfirmationCode = false
        this.confirmationCode = confirmationCode
        view.notifyDataChanged()
    }

    override fun onContinueButtonClicked() {
        continueIfPossible()
    }

    override fun onPasswordChanged(password: String) {
        // Validation is not run here; the redraw makes the view ask passwordValidationError and
        // canContinue again.
        this.password = password
        view.notifyDataChanged()
    }

    override fun onRepeatPasswordChanged(password: String) {
        // Only the stored value changes; hasEqualPasswords compares it with password on the view's
        // next read.
        repeatPassword = password
        view.notifyDataChanged()
    }

    override fun passwordValidationError() = passwordValidationError
}
