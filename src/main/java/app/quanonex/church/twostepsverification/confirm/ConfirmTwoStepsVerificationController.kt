/*
 * Drives the confirmation-code screen for two-step verification, both when signing in and when
 * enabling MFA. The view reads state through the DataSource overrides and reports input through
 * the Delegate callbacks. The controller holds the typed code and the error flags, and the setters
 * for loading and resend state push a refresh to the view. Finishing sends the code to the session
 * or user repository on the IO dispatcher, then routes to the next page or sorts the failure into
 * expired, invalid or generic errors. onViewSave and onViewRestore carry the entry fields across
 * recreation, except the password.
 */
package app.quanonex.church.twostepsverification.confirm

import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.isExpiredConfirmationCode
import app.quanonex.church.api.isInvalidConfirmationCode
import app.quanonex.church.api.isInvalidOrExpiredMFASession
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.isDigitsOnly
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.donkey.MessageButtonType
import app.quanonex.church.main.MainParameters
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.MFAMethod
import app.quanonex.church.model.PinFlow
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository

import kotlinx.coroutines.Dispatchers

class ConfirmTwoStepsVerificationController(
    private val view: ConfirmTwoStepsVerificationView,
    private val givingRepository: GivingRepository,
    private val userRepository: UserRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), ConfirmTwoStepsVerificationView.DataSource, ConfirmTwoStepsVerificationView.Delegate {
    /**
     * Entry fields like this one are set by the caller before the screen is used, and
     * onViewRestore replaces them after recreation.
     */
    var twoStepsVerificationType: TwoStepsVerificationType = TwoStepsVerificationType.SIGN_IN
    var twoStepsVerificationMethod: MFAMethod = MFAMethod.SOFTWARE_TOKEN_MFA
    var emailAddress = ""
    var password = ""
    var phoneNumber = ""
    var informationMessageType: InformationMessageType? = null
    /**
     * The setter refreshes the view on each write. The DataSource answer for resending comes from
     * isSmsMethod, not from this field.
     */
    private var canResendConfirmationCode = false
        set(value) {
            field = value
            view.notifyDataChanged()
        }
    private var confirmationCode = ""
    private var isExpiredConfirmationCode = false
    /**
     * The setter refreshes the view so it can show progress. While this is true, back navigation
     * is ignored.
     */
    private var isLoading = false
        set(value) {
            field = value
            view.notifyDataChanged()
        }
    private var isUnknownConfirmationCode = false
    var pinFlow = PinFlow()

    /**
     * Registering here means the view queries and notifies this controller from construction on.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    private val canContinue get() = hasValidConfirmationCode

    /**
     * The code must be exactly six characters, all digits. For example, "123456" passes, while
     * "12345" and "12a456" do not.
     */
    private val hasValidConfirmationCode
        get() = confirmationCode.length == 6 && confirmationCode.isDigitsOnly()

    // Only SMS codes can be sent again
    private val isSmsMethod get() = twoStepsVerificationMethod == MFAMethod.SMS_MFA

    /**
     * Does nothing until the code is valid. The repository call depends on the flow: sign-in
     * confirms with the email, while enabling confirms by SMS or software token. Any other method
     * makes no call but still navigates on.
     */
    private fun confirmSignInOrMFAIfPossible() {
        if (!canContinue) return
        isLoading = true
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                when (twoStepsVerificationType) {
                    TwoStepsVerificationType.SIGN_IN -> {
                        sessionRepository.confirmSignIn(emailAddress, confirmationCode)
                    }
                    TwoStepsVerificationType.ENABLE -> {
                        when (twoStepsVerificationMethod) {
                            MFAMethod.SMS_MFA -> sessionRepository.confirmMFA(confirmationCode)
                            MFAMethod.SOFTWARE_TOKEN_MFA -> userRepository.confirmSoftwareToken(confirmationCode)
                            else -> {}
                        }
                    }
                }
                // This runs only when the repository call did not throw, so a rejected code never
                // leaves the page.
                navigateToNextPage()
            } catch (exception: Exception) {
                handleNewPasswordOrLoginException(exception)
            }
            // This runs after success or failure, so the loading state is cleared either way.
            isLoading = false
        }
    }

    /**
     * If the exception is not a DonkeyApiException, the safe cast gives null, both flags become
     * false, and the generic error path runs. Expired takes precedence over invalid when both
     * checks match.
     */
    private fun handleNewPasswordOrLoginException(exception: Exception) {
        val apiException = exception as? DonkeyApiException
        isExpiredConfirmationCode = apiException?.isExpiredConfirmationCode() == true ||  apiException?.isInvalidOrExpiredMFASession() == true
        isUnknownConfirmationCode = apiException?.isInvalidConfirmationCode() == true
        if (isExpiredConfirmationCode || isUnknownConfirmationCode) {
            val errorMessageType = when {
                isExpiredConfirmationCode -> ErrorMessageType.EXPIRED_CONFIRMATION_CODE
                else -> ErrorMessageType.INVALID_CONFIRMATION_CODE
            }
            // Only SMS offers a SEND_AGAIN button, whose action requests a fresh code.
            if (isSmsMethod) {
                view.notifyErrorOccurred(errorMessageType, messageButtonType = MessageButtonType.SEND_AGAIN) {
                    sendConfirmationCodeAgain()
                }
            } else {
                view.notifyErrorOccurred(errorMessageType)
            }
        } else onErrorOccurred(DonkeyError(exception))
    }

    /**
     * Ignoring back while a request is in flight stops the user leaving mid-confirmation.
     */
    private fun navigateBackIfPossible() {
        if (isLoading) return
        view.navigateBack()
    }

    /**
     * The task is cleared so back from the main page cannot return to this confirmation flow.
     */
    private fun navigateToMainPage() {
        val parameters = MainParameters(informationMessageType = informationMessageType)
        view.navigateToMainPage(parameters, TransitionType.MODAL_PUSH, IntentFlagType.CLEAR_TASK_AND_NEW_TASK)
    }

    /**
     * ENABLE always goes to the enabled page, whatever the forgot-PIN state. For sign-in, a
     * pending forgot-PIN flow in the giving repository sends the user to the PIN page, and
     * otherwise to the main page.
     */
    private fun navigateToNextPage() {
        val forgotPinFlow = givingRepository.forgotPinFlow
        when {
            twoStepsVerificationType == TwoStepsVerificationType.ENABLE -> view.navigateToTwoStepsVerificationEnabledPage()
            forgotPinFlow != null -> navigateToPinPage(forgotPinFlow.pinFlow)
            else -> navigateToMainPage()
        }
    }

    private fun navigateToPinPage(pinFlow: PinFlow) =
        view.navigateToPinPage(ConfirmTwoStepsVerificationControllerNavigateToPinPageClosure(pinFlow))

    /**
     * The resend flag is cleared before the request and set back only on failure. Sign-in repeats
     * signIn with the stored email and password, while enabling asks the session repository to
     * resend.
     */
    private fun sendConfirmationCodeAgain() {
        canResendConfirmationCode = false
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                when (twoStepsVerificationType) {
                    TwoStepsVerificationType.SIGN_IN -> {
                        sessionRepository.signIn(emailAddress, password)
                    }
                    TwoStepsVerificationType.ENABLE -> {
                        sessionRepository.resendMFAConfirmationCode()
                    }
                }
                view.notifyInformationMessage(InformationMessageType.MFA_CONFIRMATION_CODE_SEND_AGAIN)
            } catch (exception: Exception) {
                canResendConfirmationCode = true
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    /**
     * Finishing is allowed exactly when the code passes the six-digit check.
     */
    override fun canContinue() = canContinue
    override fun canResendConfirmationCode() = isSmsMethod
    override fun isExpiredConfirmationCode() = isExpiredConfirmationCode
    override fun isLoading() = isLoading
    override fun isUnknownConfirmationCode() = isUnknownConfirmationCode
    override fun isValidConfirmationCode() = hasValidConfirmationCode

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    /**
     * Clearing both error flags on every edit hides a stale error once the user starts retyping.
     */
    override fun onConfirmationCodeChanged(confirmationCode: String) {
        isExpiredConfirmationCode = false
        isUnknownConfirmationCode = false
        this.confirmationCode = confirmationCode
        view.notifyDataChanged()
    }

    override fun onFinishButtonClicked() {
        confirmSignInOrMFAIfPossible()
    }

    override fun onSendConfirmationCodeAgainButtonClicked() {
        sendConfirmationCodeAgain()
    }

    /**
     * Each enum is read by name. An unknown name makes valueOf throw IllegalArgumentException,
     * which gives null and then the default: a saved "FOO" type becomes SIGN_IN. An unknown
     * information message type stays null.
     */
    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        twoStepsVerificationType = savedState.opt<String>("twoStepsVerificationType")?.let {
            try {
                TwoStepsVerificationType.valueOf(it)
            } catch (_: IllegalArgumentException) {
                null
            }
        } ?: TwoStepsVerificationType.SIGN_IN
        twoStepsVerificationMethod = savedState.opt<String>("twoStepsVerificationMethod")?.let {
            try {
                MFAMethod.valueOf(it)
            } catch (_: IllegalArgumentException) {
                null
            }
        } ?: MFAMethod.SOFTWARE_TOKEN_MFA
        emailAddress = savedState.opt("emailAddress") ?: ""
        phoneNumber = savedState.opt("phoneNumber") ?: ""
        informationMessageType = savedState.opt<String>("informationMessageType")?.let { typeName ->
            try {
                InformationMessageType.valueOf(typeName)
            } catch (_: IllegalArgumentException) {
                null
            }
        }
        pinFlow = savedState.opt<PinFlow>("pinFlow") ?: PinFlow()
        // Enabling needs a phone number, so a blank one sends the user back.
        if (twoStepsVerificationType == TwoStepsVerificationType.ENABLE && phoneNumber.isBlank()) {
            view.navigateBack()
        }
        // The password is not written by onViewSave, so this check sees only the value the
        // property already holds.
        if (twoStepsVerificationType == TwoStepsVerificationType.SIGN_IN && (emailAddress.isBlank() || password.isBlank())) {
            view.navigateBack()
        }
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state["twoStepsVerificationType"] = twoStepsVerificationType.name
        state["twoStepsVerificationMethod"] = twoStepsVerificationMethod.name
        state["emailAddress"] = emailAddress
        state["phoneNumber"] = phoneNumber
        // The name may be null when no message type is set, and restore then leaves the property
        // null.
        state["informationMessageType"] = informationMessageType?.name
        state["pinFlow"] = pinFlow
    }

    override fun phoneNumber() = phoneNumber

    override fun twoStepsVerificationMethod() = twoStepsVerificationMethod

    override fun twoStepsVerificationType() = twoStepsVerificationType
}
