/*
 * Contract between the money-transfer screen and its controller, built on the PIN-authorization
 * view contract. The screen exposes its transfer inputs, reads state through DataSource and
 * reports taps through Delegate.
 */
package app.quanonex.church.main.giving.moneytransfer

import app.quanonex.church.authorizewithpin.AuthorizeWithPinView
import app.quanonex.church.model.PaymentStatus

interface MoneyTransferView : AuthorizeWithPinView {
    /**
     * What the next-step button does after a transfer, as given by DataSource.nextStep.
     */
    enum class MoneyTransferNextStep { CLOSE, TRY_AGAIN, PROTECT_BALANCE }

    var delegate: Delegate
    var dataSource: DataSource

    val parameters: MoneyTransferParameters?
    val externalTransactionKey: String?
    val fundraiserId: String?

    interface DataSource {
        fun viewModel(): MoneyTransferViewModel?
        fun isLoading(): Boolean
        fun isErrorOccurred(): Boolean
        fun paymentStatus(): PaymentStatus?
        fun nextStep(): MoneyTransferNextStep
    }

    interface Delegate {
        fun onNextStepButtonClicked()
        fun onBackButtonClicked()
    }
}
