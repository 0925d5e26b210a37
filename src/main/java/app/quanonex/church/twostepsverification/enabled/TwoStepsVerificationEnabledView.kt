/*
 * Contract for the screen confirming that two-step verification was enabled: clicks go out through
 * Delegate, and navigateBack returns the user to settings.
 */
package app.quanonex.church.twostepsverification.enabled

import app.quanonex.church.donkey.DonkeyView

interface TwoStepsVerificationEnabledView : DonkeyView {

    var dataSource: DataSource

    var delegate: Delegate

    interface Delegate {
        fun onBackButtonClicked()

        fun onContinueButtonClicked()
    }

    interface DataSource

    fun navigateBack()
}
