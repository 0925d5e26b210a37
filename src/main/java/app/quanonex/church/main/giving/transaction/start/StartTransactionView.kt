package app.quanonex.church.main.giving.transaction.start

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.main.giving.paymentMethods.PaymentMethodViewModel

/**
 * A view that allows users to start a transaction.
 */
interface StartTransactionView: DonkeyView {
    /** The data source of the view. */
    var dataSource: DataSource

    /** The delegate of the view. */
    var delegate: Delegate

    /** The view parameters. */
    val parameters: StartTransactionParameters?

    /**
     * A data source of a [StartTransactionView].
     */
    interface DataSource {
        /**
         * Gets the minimum transaction costs.
         */
        fun minimumTransactionCosts(): String?

        /**
         * Whether or not the view is starting a transaction.
         */
        fun isStartingTransaction(): Boolean

        /**
         * Gets the payment method view models.
         */
        fun paymentMethodViewModels(): List<PaymentMethodViewModel>

        /**
         * Gets the selected donation type.
         */
        fun selectedDonationType(): DonationType

        /**
         * Whether or not the view is loading.
         */
        fun isLoading(): Boolean
    }

    /**
     * A delegate of a [StartTransactionView].
     */
    interface Delegate {
        /**
         * Called when the back button is clicked.
         */
        fun onBackButtonClicked()

        /**
         * Called when the continue button is clicked.
         */
        fun onContinueButtonClicked()

        /**
         * Called when the more info button is clicked.
         */
        fun onMoreInfoButtonClicked()

        /**
         * Called when a payment method view model is selected.
         *
         * @param viewModel
         * The payment method view model.
         */
        fun onPaymentMethodViewModelSelected(viewModel: PaymentMethodViewModel)

        /**
         * Called when the top up balance and give option is selected.
         */
        fun onTopUpBalanceAndGiveSelected()
    }

    /**
     * The donation type.
     */
    enum class DonationType {
        TOP_UP_BALANCE_AND_GIVE,
        GIVE_ONCE,
    }

    /**
     * Navigates back.
     */
    fun navigateBack()
}
