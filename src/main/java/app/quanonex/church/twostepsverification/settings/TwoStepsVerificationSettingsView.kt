/*
 * View contract for the settings screen: the view pulls state through DataSource and reports
 * clicks through Delegate, while its controller drives navigation and confirmation.
 */
package app.quanonex.church.twostepsverification.settings

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.twostepsverification.ConfirmActionViewModel

interface TwoStepsVerificationSettingsView : DonkeyView {

    var dataSource: DataSource

    var delegate: Delegate

    interface DataSource {
        fun confirmActionViewModel(): ConfirmActionViewModel?

        fun isLoading(): Boolean

        fun isSMSMethodEnabled(): Boolean

        fun isSoftwareTokenMethodEnabled(): Boolean

        fun phoneNumber(): String?
    }

    interface Delegate {
        fun onBackButtonClicked()

        fun onDisableSMSButtonClicked()

        fun onDisableSoftwareTokenButtonClicked()

        fun onEnableSoftwareTokenButtonClicked()
    }

    fun navigateBack()

    fun navigateToEnableSoftwareTokenPage()

    /**
     * Suspends until the user answers the dialog built from viewModel. The controller continues
     * only on true and treats false as declined.
     */
    suspend fun confirmAction(viewModel: ConfirmActionViewModel): Boolean
}
