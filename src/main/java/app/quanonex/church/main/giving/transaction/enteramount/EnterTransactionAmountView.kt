/*
 * Declares the contract for the transaction amount entry screen as an MVP view: the implementation
 * reads everything it shows, including formatting, validation and loading state, from a
 * DataSource, and reports each user action to a Delegate. It also exposes the screen's parameters
 * and a navigateBack call.
 */
package app.quanonex.church.main.giving.transaction.enteramount

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.SelectedPaymentMethod
import java.text.DecimalFormat

interface EnterTransactionAmountView : DonkeyView {

    interface DataSource {

        fun amountAsString(): String

        fun canContinue(): Boolean

        fun decimalFormat(): DecimalFormat

        fun decimalSeparator(): Char

        /**
         * Nullable, so callers must handle the case where no amount is available.
         */
        fun donationAmount(): Double?

        fun fundraiser(): Fundraiser?

        fun isLoading(): Boolean

        fun selectedPaymentMethod(): SelectedPaymentMethod?

        fun transitionType(): TransitionType?

        fun validateAmountInput(amountInput: String): String

    }

    interface Delegate {

        /**
         * Receives the amount as a number, while the DataSource returns text through
         * amountAsString.
         */
        fun onAmountChanged(amount: Double)

        fun onBackButtonClicked()

        fun onContinueButtonClicked()

        fun onInformationButtonClicked()

        fun onSelectPaymentMethodButtonClicked()

    }

    var dataSource: DataSource

    var delegate: Delegate

    val parameters: EnterTransactionAmountParameters?

    fun navigateBack()

}
