/*
 * Defines the contract between the password screen and its controller. The controller calls the
 * navigation methods. The screen uses DataSource to read state and Delegate to report user input.
 */
package app.quanonex.church.signin.enterpassword

import app.quanonex.church.donkey.DonkeyView

interface EnterPasswordView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    // ---------------------------------------------------------------------------------------------
    // Navigation
    // ---------------------------------------------------------------------------------------------

    fun navigateBack()
    /**
     * The handler is called with the next page's controller typed as Any, and the caller casts it
     * to the concrete controller before setting its fields.
     */
    fun navigateToConfirmTwoStepsVerificationPage(
        controllerPreparationHandler: (Any) -> Unit
    )

    fun navigateToCreateProfilePage()
    fun navigateToForgotPasswordEmailPage(
        controllerPreparationHandler: (Any) -> Unit
    )

    // ---------------------------------------------------------------------------------------------
    // Data source
    // ---------------------------------------------------------------------------------------------

    interface DataSource {

        // The controller recomputes each of these answers on every call, from the current password
        // and loading flag.
        fun canContinue(): Boolean
        fun canSendForgotPasswordEmail(): Boolean
        fun isLoading(): Boolean

    }

    // ---------------------------------------------------------------------------------------------
    // Delegate
    // ---------------------------------------------------------------------------------------------

    interface Delegate {

        fun onBackButtonClicked()
        fun onContinueButtonClicked()
        fun onForgotPasswordButtonClicked()
        /**
         * Receives the full current text, which the controller stores in place of the previous
         * password.
         */
        fun onPasswordChanged(password: String)

    }

}
