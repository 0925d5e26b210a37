/*
 * Builds transaction request bodies for balance deposits and for contributions to charities or
 * fundraisers, then sends them as one batch to the transactions API. Each network call runs inside
 * session.withAccessToken. Calls paid with a selected payment method return a PaymentUrlResponse,
 * while balance-only and direct debit donations return a TransactionIdsResponse.
 * executeLocalTransaction turns a stored LocalTransaction into the matching call. As a session
 * observer, the repository copies each updated access token into the API client.
 */
package app.quanonex.church.repository

import app.quanonex.church.api.giving.transactions.CreateTransactionBody
import app.quanonex.church.api.giving.transactions.GetTransactionsResponse
import app.quanonex.church.api.giving.transactions.TransactionsApi
import app.quanonex.church.main.giving.transaction.LocalDonateToCharitiesWithExternalPaymentMethodTransaction
import app.quanonex.church.main.giving.transaction.LocalDonateToFundraiserWithExternalPaymentMethodTransaction
import app.quanonex.church.main.giving.transaction.LocalTransaction
import app.quanonex.church.main.giving.transaction.LocalUpdateBalanceAndDonateToCharitiesTransaction
import app.quanonex.church.main.giving.transaction.LocalUpdateBalanceTransaction
import app.quanonex.church.model.CharityDonation
import app.quanonex.church.model.SelectedPaymentMethod
import app.quanonex.church.model.TransactionType

/**
 * transactionsApi is internal rather than private, so other code in the same module can reach the
 * client this repository configures.
 */
class TransactionRepository(
    internal val transactionsApi: TransactionsApi,
    private val session: Session,
) : SessionRepository.Observer {

    /**
     * Sends a batch of exactly one BALANCE_DEPOSIT body, built by updateBalanceTransaction from
     * the chosen payment method.
     */
    suspend fun updateBalance(selectedPaymentMethod: SelectedPaymentMethod, amount: Double): PaymentUrlResponse =
        session.withAccessToken {
            transactionsApi.createTransactions(
                listOf(
                    updateBalanceTransaction(
                        amount = amount,
                        selectedPaymentMethod = selectedPaymentMethod
                    ),
                )
            ).toPaymentUrlResponse()
        }

    /**
     * The deposit body always comes first, followed by one BALANCE contribution per charity
     * donation. For example, amount 50 with donations of 20 and 30 sends three bodies in that
     * order. The deposit amount is not checked against the sum of the donations.
     */
    suspend fun updateBalanceAndDonateToCharities(
        selectedPaymentMethod: SelectedPaymentMethod,
        amount: Double,
        charityDonations: List<CharityDonation>
    ): PaymentUrlResponse = session.withAccessToken {
        transactionsApi.createTransactions(
            listOf(
                updateBalanceTransaction(
                    amount = amount,
                    selectedPaymentMethod = selectedPaymentMethod
                ),
            ) +
                    charityDonations.map {
                        CreateTransactionBody(
                            paymentMethodType = "BALANCE",
                            transactionType = TransactionType.CONTRIBUTION,
                            amount = it.amount,
                            charityId = it.charity.id,
                        )
                    }
        ).toPaymentUrlResponse()
    }

    /**
     * Builds a single DIRECT_DEBIT contribution that carries the IBAN and fundraiser id. No
     * payment provider id is set on it.
     */
    suspend fun donateToFundraiserWithDirectDebit(
        fundraiserId: String,
        amount: Double,
        iban: String,
    ): TransactionIdsResponse = session.withAccessToken {
        transactionsApi.createTransactions(
            listOf(
                CreateTransactionBody(
                    paymentMethodType = "DIRECT_DEBIT",
                    transactionType = TransactionType.CONTRIBUTION,
                    amount = amount,
                    iban = iban,
                    fundraiserId = fundraiserId,
                )
            )
        ).toTransactionIdsResponse()
    }

    /**
     * The block run under the access token is an explicit object built from the method, amount,
     * fundraiser id and this repository, not an inline lambda.
     */
    suspend fun donateToFundraiserWithExternalPaymentMethod(
        selectedPaymentMethod: SelectedPaymentMethod,
        fundraiserId: String,
        amount: Double,
    ): PaymentUrlResponse = session.withAccessToken(
        TransactionRepositoryDonateToFundraiserWithExternalPaymentMethodClosure2(
            selectedPaymentMethod,
            amount,
            fundraiserId,
            this,
        )
    )

    /**
     * Each donation becomes one BALANCE contribution, so an empty list sends an empty batch to the
     * API.
     */
    suspend fun donateToCharitiesFromBalance(
        charityDonations: List<CharityDonation>
    ): TransactionIdsResponse = session.withAccessToken {
        transactionsApi.createTransactions(
            charityDonations.map {
                CreateTransactionBody(
                    paymentMethodType = "BALANCE",
                    transactionType = TransactionType.CONTRIBUTION,
                    amount = it.amount,
                    charityId = it.charity.id,
                )
            }
        ).toTransactionIdsResponse()
    }

    /**
     * Every body repeats the selected method's type and provider id. The provider id is null when
     * no provider is selected.
     */
    suspend fun donateToCharitiesWithExternalPaymentMethod(
        selectedPaymentMethod: SelectedPaymentMethod,
        charityDonations: List<CharityDonation>
    ): PaymentUrlResponse = session.withAccessToken {
        transactionsApi.createTransactions(
            charityDonations.map {
                CreateTransactionBody(
                    paymentMethodType = selectedPaymentMethod.paymentMethod.type,
                    transactionType = TransactionType.CONTRIBUTION,
                    amount = it.amount,
                    paymentMethodProviderId = selectedPaymentMethod.provider?.id,
                    charityId = it.charity.id,
                )
            }
        ).toPaymentUrlResponse()
    }

    /**
     * Because this when is an expression with no else branch, it compiles only if these four cases
     * cover every LocalTransaction. Direct debit and balance-only donations cannot be reached from
     * here. Each branch reuses the public method, so the access token handling stays the same.
     */
    suspend fun executeLocalTransaction(
        selectedPaymentMethod: SelectedPaymentMethod,
        localTransaction: LocalTransaction
    ): PaymentUrlResponse =
        when (localTransaction) {
            is LocalUpdateBalanceTransaction ->
                updateBalance(
                    selectedPaymentMethod = selectedPaymentMethod,
                    amount = localTransaction.amount,
                )
            is LocalUpdateBalanceAndDonateToCharitiesTransaction ->
                updateBalanceAndDonateToCharities(
                    selectedPaymentMethod = selectedPaymentMethod,
                    amount = localTransaction.amount,
                    charityDonations = localTransaction.charityDonations,
                )
            is LocalDonateToCharitiesWithExternalPaymentMethodTransaction ->
                donateToCharitiesWithExternalPaymentMethod(
                    selectedPaymentMethod = selectedPaymentMethod,
                    charityDonations = localTransaction.charityDonations,
                )
            is LocalDonateToFundraiserWithExternalPaymentMethodTransaction ->
                donateToFundraiserWithExternalPaymentMethod(
                    selectedPaymentMethod = selectedPaymentMethod,
                    amount = localTransaction.amount,
                    fundraiserId = localTransaction.fundraiserId,
                )
        }

    /**
     * Both filters are passed to the API unchanged, so with the defaults the request has a null
     * key and an empty id list.
     */
    suspend fun getTransactions(
        externalTransactionKey: String? = null,
        transactionIds: List<String> = emptyList(),
    ): GetTransactionsResponse = session.withAccessToken {
        transactionsApi.getTransactions(
            externalTransactionKey = externalTransactionKey,
            transactionIds = transactionIds,
        )
    }

    /**
     * Shared by updateBalance and updateBalanceAndDonateToCharities, so both build their deposit
     * body in the same way.
     */
    private fun updateBalanceTransaction(
        selectedPaymentMethod: SelectedPaymentMethod,
        amount: Double,
    ) = CreateTransactionBody(
        paymentMethodType = selectedPaymentMethod.paymentMethod.type,
        transactionType = TransactionType.BALANCE_DEPOSIT,
        amount = amount,
        paymentMethodProviderId = selectedPaymentMethod.provider?.id,
    )

    /**
     * Keeps the API client's token in step with the session, so later calls use the newest token.
     */
    override fun onAccessTokenUpdated(accessToken: String) {
        transactionsApi.setAccessToken(accessToken)
    }

    /**
     * Account deletion, session invalidation and sign-out all leave the API client's token as it
     * was.
     */
    override fun onAccountDeleted() {}

    override fun onSessionInvalidated() {}

    override fun onSignedOut() {}
}
