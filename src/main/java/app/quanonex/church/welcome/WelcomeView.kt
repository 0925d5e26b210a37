package app.quanonex.church.welcome

import app.quanonex.church.donkey.DonkeyView

interface WelcomeView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()
    fun navigateToEnterEmailPage()
    fun navigateToMainPage()

    /** Provides access to the controller's data. */
    interface DataSource

    /** Used for sending action events to the controller. */
    interface Delegate {
        fun onBackButtonClicked()
        fun onContinueButtonClicked()
        fun onTermsAndConditionsClicked()
    }
}
