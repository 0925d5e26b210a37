/*
 * Controller of the welcome page. It registers as the view's data source and delegate and turns
 * back, continue and terms actions into navigation. When the view is created, a signed-in user is
 * sent straight to the main page. Otherwise, if hasConfirmedAccount was set beforehand, an
 * account-confirmed message is shown once.
 */
package app.quanonex.church.welcome

import android.content.res.Resources
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.webview.WebViewParameters

class WelcomeController(
    private val view: WelcomeView,
    private val resources: Resources,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), WelcomeView.DataSource, WelcomeView.Delegate {

    /** Set when the account has been confirmed, but signing in is still needed */
    var hasConfirmedAccount = false

    init {
        view.dataSource = this
        view.delegate = this
    }

    // region DonkeyController

    override fun onViewCreate() {
        super.onViewCreate()

        // Someone who is signed in has nothing to do here
        if (sessionRepository.isSignedIn) {
            view.navigateToMainPage()
            return
        }

        if (hasConfirmedAccount) {
            view.notifyInformationMessage(InformationMessageType.ACCOUNT_CONFIRMED)
            // Reset so that a later view creation does not show the message again.
            hasConfirmedAccount = false
        }
    }

    // endregion

    // region WelcomeView.Delegate

    override fun onBackButtonClicked() = view.navigateBack()

    override fun onContinueButtonClicked() = view.navigateToEnterEmailPage()

    override fun onTermsAndConditionsClicked() = view.navigateToWebPage(
        WebViewParameters(
            title = resources.getString(R.string.terms_and_conditions),
            url = resources.getString(R.string.root)
        )
    )

    // endregion
}
