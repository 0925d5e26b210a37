/*
 * Contract between the PIN confirmation screen and its controller: the view pulls label choices
 * from DataSource, reports button taps to Delegate, and exposes navigation.
 */
package app.quanonex.church.main.giving.pin.confirmation

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Page

interface PinConfirmationView : DonkeyView {
    var delegate: Delegate
    var dataSource: DataSource

    interface DataSource {
        fun isPinChanged(): Boolean
        fun closeAfterConfirmation(): Boolean
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onContinueButtonClicked()
    }

    fun navigateTo(page: Page, closeModally: Boolean)
}
