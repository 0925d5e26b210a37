/*
 * Defines the contract between the forgot-PIN screen and its controller. The screen reads button
 * and loading state through DataSource, reports taps and password edits through Delegate, and
 * offers navigation calls that take a handler to set up the next page's controller.
 */
package app.quanonex.church.main.giving.pin.forgot

import app.quanonex.church.donkey.DonkeyView

interface ForgotPinView : DonkeyView {

    //region Properties

    var dataSource: DataSource
    var delegate: Delegate

    //endregion

    //region Protocols

    interface DataSource {
        fun canContinue(): Boolean
        fun canSendForgotPasswordEmail(): Boolean
        fun isLoading(): Boolean
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onContinueButtonClicked()
        fun onForgotPasswordButtonClicked()
        fun onPasswordChanged(password: String)
    }

    //endregion

    //region Navigation

    fun navigateBack()

    /**
     * The handler receives the next controller untyped, and callers cast it themselves.
     */
    fun navigateToConfirmTwoStepsVerificationPage(controllerPreparationHandler: (Any) -> Unit)

    fun navigateToForgotPasswordEmailPage(controllerPreparationHandler: (Any) -> Unit)

    fun navigateToPinPage(controllerPreparationHandler: (Any) -> Unit)

    //endregion
}
