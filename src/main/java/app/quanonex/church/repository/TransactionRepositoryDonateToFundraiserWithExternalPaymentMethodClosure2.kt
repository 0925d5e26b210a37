/*
 * Builds one contribution transaction from the chosen payment method, amount and optional
 * fundraiser, and sends it through the transaction repository's API. It returns the payment URL
 * from the response. As a suspending no-argument function object, the request runs only when the
 * object is invoked.
 */
package app.quanonex.church.repository

import app.quanonex.church.api.giving.transactions.CreateTransactionBody
import app.quanonex.church.model.SelectedPaymentMethod
import app.quanonex.church.model.TransactionType

// Creates a single contribution transaction for the fundraiser and returns its payment URL
internal class TransactionRepositoryDonateToFundraiserWithExternalPaymentMethodClosure2(
    private val selectedPaymentMethod: SelectedPaymentMethod,
    private val amount: Double,
    private val fundraiserId: String?,
    private val transactionRepository: TransactionRepository
) : suspend () -> PaymentUrlResponse {

    override suspend fun invoke(): PaymentUrlResponse {
        // The request list holds exactly one body, and the provider id is null when the selected
        // method has no provider. The conversion throws if the response carries no payment URL.
        transactionRepository.transactionsApi.createTransactions(listOf(CreateTransactionBody(
            paymentMethodType = selectedPaymentMethod.paymentMethod.type,
            transactionType = TransactionType.CONTRIBUTION,
            amount = amount,
            paymentMethodProviderId = selectedPaymentMethod.provider?.id,
            fundraiserId = fundraiserId
        ))).toPaymentUrlResponse().let {
            return it
        }
    }
}
