/*
 * Creates and queries giving transactions over HTTP. Both operations go through a
 * Retrofit-generated Api client and run inside withExceptionHandler. The AuthorizationInterceptor
 * instance handed to BackendClient is also kept as a field, so setAccessToken changes the token
 * held by that same interceptor for later calls.
 */
package app.quanonex.church.api.giving.transactions

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
class HttpTransactionsApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(baseUrl, resources, authorizationInterceptor), TransactionsApi {

    interface Api {

        @POST("v1/giving/transactions")
        suspend fun createTransactions(
            @Body transactions: List<CreateTransactionBody>
        ): CreateTransactionsResponse

        /**
         * Retrofit leaves out a query parameter whose value is null and repeats transactionIds[]
         * once for each list element, so either filter can be sent alone.
         */
        @GET("v1/giving/transactions")
        suspend fun getTransactions(
            @Query("externalTransactionKey") externalTransactionKey: String?,
            @Query("transactionIds[]") transactionIds: List<String>?,
        ): GetTransactionsResponse
    }

    private val api = retrofit.create(Api::class.java)

    override suspend fun createTransactions(
        transactions: List<CreateTransactionBody>
    ): CreateTransactionsResponse {
        return withExceptionHandler {
            api.createTransactions(transactions)
        }
    }

    override suspend fun getTransactions(
        externalTransactionKey: String?,
        transactionIds: List<String>?,
    ): GetTransactionsResponse {
        return withExceptionHandler {
            api.getTransactions(externalTransactionKey, transactionIds)
        }
    }

    /**
     * This updates the interceptor shared with BackendClient rather than building a new client.
     */
    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }
}
