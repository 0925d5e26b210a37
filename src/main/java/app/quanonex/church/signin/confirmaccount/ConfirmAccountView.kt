/*
 * Contract for the account confirmation screen. DataSource supplies the email and whether
 * resending is allowed, and Delegate receives the four button actions. The view provides the
 * navigation and opens a mail app.
 */
package app.quanonex.church.signin.confirmaccount

import app.quanonex.church.donkey.DonkeyView

interface ConfirmAccountView : DonkeyView {

    interface Delegate {

        fun onBackButtonClicked()
        fun onOpenMyInBoxButtonClicked()
        fun onSendConfirmAccountEmailAgainButtonClicked()
        fun onWrongEmailAddressButtonClicked()
    }

    interface DataSource {

        fun canSendConfirmAccountEmailAgain(): Boolean
        fun emailAddress(): String?
    }

    fun navigateToCreateProfilePage()
    fun navigateToEnterEmailPage()
    /**
     * This is the only navigation here that takes a handler to prepare the destination's
     * controller.
     */
    fun navigateToEnterPasswordPage(controllerPreparationHandler: (Any) -> Unit)
    fun openMailApp()

    var dataSource: DataSource
    var delegate: Delegate
}
