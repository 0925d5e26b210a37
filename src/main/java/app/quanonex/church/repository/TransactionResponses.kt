/*
 * Converts a create-transactions response into either a payment URL result or a transaction-id
 * result.
 */
@file:JvmName("TransactionRepositoryKt")

package app.quanonex.church.repository

import app.quanonex.church.api.giving.transactions.CreateTransactionsResponse

/**
 * The !! throws a NullPointerException when paymentUrl is null.
 */
fun CreateTransactionsResponse.toPaymentUrlResponse(): PaymentUrlResponse =
    PaymentUrlResponse(url = this.paymentUrl!!)
/**
 * This throws in the same way when transactionIds is null.
 */
fun CreateTransactionsResponse.toTransactionIdsResponse(): TransactionIdsResponse =
    TransactionIdsResponse(transactionIds = this.transactionIds!!)
