/*
 * Contract between the PIN screen and its controller: the view reads all state through DataSource
 * and reports user actions through Delegate, and each preparation handler receives the next page's
 * controller so it can be set up before use.
 */
package app.quanonex.church.main.giving.pin

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.PinMode

interface PinView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()
    fun navigateToForgotPinPage(controllerPreparationHandler: (Any) -> Unit)
    fun navigateToMainPage()
    fun navigateToRepeatPinPage(controllerPreparationHandler: (Any) -> Unit)

    interface DataSource {
        fun isModal(): Boolean
        fun pin(): String?
        fun pinDescriptionType(): PinDescriptionType
        fun pinMode(): PinMode
        fun pinSize(): Int
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onForgotPinButtonClicked()
        fun onPinChanged(pin: String?)
    }
}
