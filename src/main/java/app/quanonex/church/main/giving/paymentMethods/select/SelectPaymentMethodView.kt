/*
 * Defines the contract between the selection screen and its controller. The view reads state
 * through DataSource, reports taps through Delegate and exposes its launch parameters. The
 * controller sets both properties when it is constructed.
 */
package app.quanonex.church.main.giving.paymentMethods.select

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.main.giving.paymentMethods.PaymentMethodViewModel

interface SelectPaymentMethodView : DonkeyView {

    interface DataSource {
        fun canContinue(): Boolean
        /**
         * True only when a local transaction was passed in; otherwise a selection closes the
         * screen.
         */
        fun hasContinueButton(): Boolean
        fun isContinuing(): Boolean
        fun isLoading(): Boolean
        fun transitionType(): TransitionType
        fun viewModels(): List<PaymentMethodViewModel>
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onContinueButtonClicked()
        fun onViewModelSelected(viewModel: PaymentMethodViewModel)
    }

    var dataSource: DataSource
    var delegate: Delegate
    val parameters: SelectPaymentMethodParameters?

    fun navigateBack()
}
