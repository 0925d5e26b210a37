/*
 * Defines the contract between the IBAN entry screen and its controller: the screen reads the
 * fundraiser, typed IBAN, bank list and continue state from the data source, and reports edits and
 * button presses to the delegate.
 */
package app.quanonex.church.main.giving.directdebit.iban

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Bank
import app.quanonex.church.model.Fundraiser

interface EnterIbanView : DonkeyView {
    var dataSource: DataSource
    var delegate: Delegate

    interface DataSource {
        fun fundraiser(): Fundraiser?
        fun iban(): String
        fun banks(): List<Bank>
        fun canContinue(): Boolean
    }

    interface Delegate {
        fun onIbanChanged(value: String)
        fun onBackButtonButtonClicked()
        fun onContinueButtonClicked()
    }

    fun navigateBack()
}
