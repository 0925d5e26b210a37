/*
 * Defines the contract for an email-entry sign-in screen: the view reads its state through
 * DataSource, reports user actions through Delegate, and offers navigation calls that each take a
 * handler for the next page's controller.
 */
package app.quanonex.church.signin.enteremail

import app.quanonex.church.donkey.DonkeyView

interface EnterEmailView : DonkeyView {

    interface DataSource {

        fun canContinue(): Boolean
        fun isLoading(): Boolean
        fun isUnknownEmailAddress(): Boolean
        fun isValidEmailAddress(): Boolean
        fun isValidHostname(): Boolean

    }

    interface Delegate {

        fun onBackButtonClicked()
        fun onContinueButtonClicked()
        fun onEmailAddressChanged(emailAddress: String)

    }

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()
    /**
     * The handler's argument is typed Any, so a handler must cast it to reach page-specific
     * members.
     */
    fun navigateToChoosePasswordPage(controllerPreparationHandler: (controller: Any) -> Unit)
    fun navigateToConfirmAccountPage(controllerPreparationHandler: (controller: Any) -> Unit)
    fun navigateToEnterPasswordPage(controllerPreparationHandler: (controller: Any) -> Unit)

}
