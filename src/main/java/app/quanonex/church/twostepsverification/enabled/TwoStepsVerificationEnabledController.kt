/*
 * Controller of the page shown once two-step verification is on. It registers itself as the view's
 * data source and delegate, and both back and continue just close the page.
 */
package app.quanonex.church.twostepsverification.enabled

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.repository.SessionRepository

class TwoStepsVerificationEnabledController(
    private val view: TwoStepsVerificationEnabledView,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), TwoStepsVerificationEnabledView.DataSource,
    TwoStepsVerificationEnabledView.Delegate {

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onContinueButtonClicked() {
        view.navigateBack()
    }
}
