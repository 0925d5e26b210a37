/*
 * Contract between the repeat-PIN screen and its controller. The view reads state through
 * DataSource, reports back taps and PIN edits through Delegate, and offers the two navigations.
 */
package app.quanonex.church.main.giving.pin.repeat

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.PinMode

interface RepeatPinView : DonkeyView {
    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()
    fun navigateToPinConfirmationPage(controllerPreparationHandler: (controller: Any) -> Unit)

    interface Delegate {
        fun onBackButtonClicked()
        fun onPinChanged(pin: String?)
    }

    interface DataSource {
        fun pin(): String?
        fun pinDescriptionType(): PinDescriptionType
        fun pinMode(): PinMode
        fun pinSize(): Int
    }
}
