/*
 * Contract between the account screen and its controller. The view reads state through DataSource
 * and reports taps through Delegate. The controller drives navigation and the sign-out prompt
 * through the listed functions.
 */
package app.quanonex.church.myaccount

import app.quanonex.church.donkey.DonkeyView

interface MyAccountView : DonkeyView {

    // region Data Source

    interface DataSource {
        fun canDeleteAccount(): Boolean
        val isSigningOut: Boolean
    }

    var dataSource: DataSource

    // endregion

    // region Delegate

    interface Delegate {
        fun onBackButtonClicked()
        fun onChangePasswordButtonClicked()
        fun onDeleteAccountButtonClicked()
        fun onSignOutButtonClicked()
        fun onTermsAndConditionsClicked()
        fun onTwoStepsVerificationSettingsButtonClicked()
    }

    var delegate: Delegate

    // endregion

    // region Functions

    suspend fun confirmSignOut(): Boolean

    fun navigateBack()
    /**
     * The handler receives the opened page's controller, so the caller can set it up, such as
     * assigning a delegate.
     */
    fun navigateToChangePasswordPage(controllerPreparationHandler: (Any) -> Unit)
    fun navigateToDeleteAccountPage()
    fun navigateToTwoStepsVerificationSettingsPage()

    // endregion
}
