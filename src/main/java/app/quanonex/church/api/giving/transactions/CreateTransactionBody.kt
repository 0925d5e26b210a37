/*
 * Request body for creating a giving transaction, serialized by Moshi, which maps some property
 * names to different JSON keys.
 */
package app.quanonex.church.api.giving.transactions

import app.quanonex.church.model.TransactionType
import com.squareup.moshi.Json

/**
 * Payment method, type and amount are required; the provider, charity, fundraiser and IBAN fields
 * default to null.
 */
data class CreateTransactionBody(
    @Json(name = "paymentMethod") val paymentMethodType: String,
    @Json(name = "type") val transactionType: TransactionType,
    val amount: Double,
    @Json(name = "providerId") val paymentMethodProviderId: String? = null,
    val charityId: String? = null,
    val fundraiserId: String? = null,
    val iban: String? = null,
)
