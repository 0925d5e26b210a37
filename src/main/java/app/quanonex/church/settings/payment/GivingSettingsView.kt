/*
 * Defines the contract between the giving settings screen and its controller. The view pulls the
 * values it shows through DataSource and reports user actions through Delegate, and the controller
 * drives navigation back and to the PIN page.
 */
package app.quanonex.church.settings.payment

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.AppType
import app.quanonex.church.model.SelectedPaymentMethod

interface GivingSettingsView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()
    fun navigateToPinPage(controllerPreparationHandler: (Any) -> Unit)

    interface DataSource {
        fun appType(): AppType
        fun hasPin(): Boolean
        fun selectedPaymentMethod(): SelectedPaymentMethod?
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onCreateOrChangePinButtonClicked()
        fun onHistoryButtonClicked()
        fun onSelectPaymentMethodButtonClicked()
    }

}
