/*
 * Drives the account screen. On construction it registers itself as the view's data source and
 * delegate, then turns button taps into navigation calls on the view. Sign-out runs in two steps.
 * The controller first awaits the user's confirmation. Only if the user confirms does it set the
 * signing-out flag and refresh the view, then end the session on the IO dispatcher and open the
 * welcome page. While that flag is set, back navigation is ignored. The change-password page gets
 * this controller as its delegate, so a success message can be shown after a password change.
 */
package app.quanonex.church.myaccount

import android.content.res.Resources
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.myaccount.changepassword.ChangePasswordController
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.webview.WebViewParameters
import kotlinx.coroutines.Dispatchers

class MyAccountController(
    private val view: MyAccountView,
    private val resources: Resources,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), MyAccountView.DataSource, MyAccountView.Delegate, ChangePasswordController.Delegate {

    // region Data Source

    override fun canDeleteAccount(): Boolean = signedInUser?.canDeleteAccount ?: false

    override val isSigningOut: Boolean get() = signingOut

    // endregion

    // region Variables

    private val signedInUser: SignedInUser? get() = sessionRepository.signedInUser

    private var signingOut = false

    // endregion

    // region Initialization

    init {
        view.dataSource = this
        view.delegate = this
    }

    // endregion

    // region Functions

    private fun navigateBackIfPossible() {
        if (signingOut) return
        view.navigateBack()
    }

    private fun navigateToChangePasswordPage() {
        view.navigateToChangePasswordPage {
            // The view passes the new page's controller as Any, and this cast throws if it is not
            // a ChangePasswordController.
            val changePasswordController = it as ChangePasswordController
            changePasswordController.delegate = this
        }
    }

    private fun setSigningOut(signingOut: Boolean) {
        this.signingOut = signingOut

        // Refreshes the view so it re-reads isSigningOut.
        view.notifyDataChanged()
    }

    private fun signOutAndNavigateToWelcomePage() {
        launchWithSupervisorScope(Dispatchers.IO) {
            sessionRepository.signOut()

            view.cancelAllPushNotifications()
            view.navigateToWelcomePage()
        }
    }

    private fun signOutIfConfirmed() {
        launchWithSupervisorScope {
            val confirmed = view.confirmSignOut()
            if (!confirmed) return@launchWithSupervisorScope

            // The flag is set before the IO work starts, so back taps are already blocked while
            // the session is being ended.
            setSigningOut(true)
            signOutAndNavigateToWelcomePage()
        }
    }

    // endregion

    // region Delegate

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onChangePasswordButtonClicked() {
        navigateToChangePasswordPage()
    }

    override fun onDeleteAccountButtonClicked() {
        view.navigateToDeleteAccountPage()
    }

    override fun onPasswordChanged() {
        view.notifyInformationMessage(InformationMessageType.PASSWORD_SUCCESSFULLY_CHANGED)
    }

    override fun onSignOutButtonClicked() {
        signOutIfConfirmed()
    }

    override fun onTermsAndConditionsClicked() {
        val parameters = WebViewParameters(
            url = resources.getString(R.string.root),
            title = resources.getString(R.string.terms_and_conditions))

        view.navigateToWebPage(parameters)
    }

    override fun onTwoStepsVerificationSettingsButtonClicked() {
        view.navigateToTwoStepsVerificationSettingsPage()
    }

    // endregion
}
