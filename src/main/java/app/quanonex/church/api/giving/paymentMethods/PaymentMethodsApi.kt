/*
 * Declares the suspending contract for loading the available payment methods.
 */
package app.quanonex.church.api.giving.paymentMethods

import app.quanonex.church.model.PaymentMethod

interface PaymentMethodsApi {

    suspend fun getPaymentMethods(): List<PaymentMethod>
}
