/*
 * Defines the contract between a screen that confirms two-step verification with a code and the
 * object that drives it. That object is set as delegate to receive button clicks and code edits.
 * It is also set as data source, which the view queries for the method, phone number, loading,
 * resend, continue and code-validity state. Navigation calls go from the driver to the view. Only
 * navigateToPinPage takes a handler, which it runs to prepare the next controller.
 */
package app.quanonex.church.twostepsverification.confirm

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.MFAMethod

interface ConfirmTwoStepsVerificationView : DonkeyView {
    var delegate: Delegate
    var dataSource: DataSource

    fun navigateBack()
    fun navigateToPinPage(controllerPreparationHandler: (Any) -> Unit)
    fun navigateToTwoStepsVerificationEnabledPage()

    interface Delegate {
        fun onFinishButtonClicked()
        fun onSendConfirmationCodeAgainButtonClicked()
        fun onBackButtonClicked()
        fun onConfirmationCodeChanged(confirmationCode: String)
    }

    interface DataSource {
        fun twoStepsVerificationMethod(): MFAMethod
        fun canResendConfirmationCode(): Boolean
        fun isLoading(): Boolean
        fun canContinue(): Boolean
        fun twoStepsVerificationType(): TwoStepsVerificationType
        fun phoneNumber(): String
        fun isUnknownConfirmationCode(): Boolean
        fun isValidConfirmationCode(): Boolean
        fun isExpiredConfirmationCode(): Boolean
    }
}
