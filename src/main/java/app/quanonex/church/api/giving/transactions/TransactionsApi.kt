/*
 * Declares the transaction client: a token setter plus suspending calls that fetch transactions by
 * key or ids and create them in bulk.
 */
package app.quanonex.church.api.giving.transactions

interface TransactionsApi {
    fun setAccessToken(accessToken: String?)

    suspend fun getTransactions(externalTransactionKey: String? = null, transactionIds: List<String>?): GetTransactionsResponse

    suspend fun createTransactions(transactions: List<CreateTransactionBody>): CreateTransactionsResponse
}
