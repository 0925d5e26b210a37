/*
 * Contract between the software-token setup screen and its controller: the view pulls the loading
 * flag and the secret code through DataSource and reports taps through Delegate.
 */
package app.quanonex.church.twostepsverification.enable

import app.quanonex.church.donkey.DonkeyView

interface EnableSoftwareTokenVerificationView : DonkeyView {

    var dataSource: DataSource

    var delegate: Delegate

    interface DataSource {
        fun isLoading(): Boolean

        fun secretCode(): String?
    }

    interface Delegate {
        fun onBackButtonClicked()

        fun onContinueButtonClicked()
    }

    fun navigateBack()

    fun navigateToConfirmTwoStepsVerificationPage(controllerPreparationHandler: (Any) -> Unit)
}
