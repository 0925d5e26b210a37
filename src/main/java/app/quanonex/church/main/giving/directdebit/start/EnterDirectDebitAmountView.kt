/*
 * Contract between the amount screen and its controller: the view reads display values from
 * DataSource and forwards user actions to Delegate.
 */
package app.quanonex.church.main.giving.directdebit.start

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Fundraiser
import java.text.DecimalFormat

interface EnterDirectDebitAmountView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()
    /**
     * The handler receives the next screen's controller so the caller can prepare it; here it is
     * cast to EnterIbanViewController and given the fundraiser and amount.
     */
    fun navigateToEnterIbanPage(controllerPreparationHandler: (Any) -> Unit)

    interface DataSource {
        fun amountAsString(): String
        fun canContinue(): Boolean
        fun decimalFormat(): DecimalFormat
        fun decimalSeparator(): Char
        fun fundraiser(): Fundraiser?
        fun numberOfTerms(): Int
        fun totalAmountAsString(): String
        fun validateAmountInput(amountInput: String): String
    }

    interface Delegate {
        fun onAmountChanged(amount: Double)
        fun onBackButtonClicked()
        fun onContinueButtonClicked()
        fun onInfoButtonClicked()
    }
}
