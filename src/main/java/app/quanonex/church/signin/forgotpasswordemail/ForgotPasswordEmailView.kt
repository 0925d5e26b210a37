/*
 * Contract for the forgot-password email screen: it reads the address and resend eligibility from
 * a data source, reports clicks to a delegate, and exposes navigation and mail-app commands.
 */
package app.quanonex.church.signin.forgotpasswordemail

import app.quanonex.church.donkey.DonkeyView

interface ForgotPasswordEmailView : DonkeyView {
    fun navigateBack()
    fun navigateToChoosePasswordPage(controllerPreparationHandler: (Any) -> Unit)
    fun openMailApp()

    var dataSource: DataSource
    interface DataSource {
        fun canSendForgotPasswordEmailAgain(): Boolean
        fun emailAddress(): String?
    }

    var delegate: Delegate
    interface Delegate {
        fun onBackButtonClicked()
        fun onChooseNewPasswordButtonClicked()
        fun onOpenMyInBoxButtonClicked()
        fun onSendForgotPasswordEmailAgainButtonClicked()
    }


}
