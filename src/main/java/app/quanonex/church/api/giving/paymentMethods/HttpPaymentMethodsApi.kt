/*
 * Fetches the giving payment methods over HTTP: the PaymentMethodsApi call goes through a
 * Retrofit-generated Api client and runs inside withExceptionHandler.
 */
package app.quanonex.church.api.giving.paymentMethods

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.BackendClient
import app.quanonex.church.model.PaymentMethod
import retrofit2.http.GET

@Keep
class HttpPaymentMethodsApi(
    baseUrl: String,
    resources: Resources
) : BackendClient(baseUrl, resources), PaymentMethodsApi {

    interface Api {

        @GET("v1/giving/payment-methods")
        suspend fun getPaymentMethods(): List<PaymentMethod>
    }

    /**
     * Retrofit generates this client from the annotated Api interface, using the retrofit instance
     * inherited from BackendClient.
     */
    private val api = retrofit.create(Api::class.java)

    override suspend fun getPaymentMethods(): List<PaymentMethod> {
        return withExceptionHandler {
            api.getPaymentMethods()
        }
    }
}
