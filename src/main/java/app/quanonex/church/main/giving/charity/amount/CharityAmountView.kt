/*
 * Declares the contract for an amount-entry screen tied to one charity. Input flows out through
 * Delegate, and the view reads the charity, number formatting and whether confirming is allowed
 * from DataSource.
 */
package app.quanonex.church.main.giving.charity.amount

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Charity

import java.text.DecimalFormat

interface CharityAmountView : DonkeyView {

    interface Delegate {
        fun onAmountChanged(amount: Double)
        fun onBackButtonClicked()
        fun onConfirmButtonClicked()
        fun onInformationButtonClicked()
    }

    interface DataSource {
        fun amountAsString(): String
        fun canConfirm(): Boolean
        /**
         * The charity is nullable, so the view must render without one.
         */
        fun charity(): Charity?
        fun decimalFormat(): DecimalFormat
        fun decimalSeparator(): Char
        /**
         * Takes the raw input text and returns a String, not a Boolean.
         */
        fun validateAmountInput(amountInput: String): String
    }

    var delegate: Delegate
    var dataSource: DataSource

    fun navigateBack()
    fun navigateToCharityDetailPage(controllerPreparationHandler: (Any) -> Unit)
}
