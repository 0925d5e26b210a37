/*
 * Holds a single payment URL string returned as a response.
 */
package app.quanonex.church.repository

data class PaymentUrlResponse(val url: String)
