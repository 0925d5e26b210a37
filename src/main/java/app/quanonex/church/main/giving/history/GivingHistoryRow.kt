/*
 * Immutable record grouping a list of GivingHistoryTransaction entries under one key, with
 * creation time, payment method and optional costs and direct-debit data.
 */
package app.quanonex.church.main.giving.history

import org.joda.time.DateTime

data class GivingHistoryRow(
    val key: String,
    val createdAt: DateTime,
    val paymentMethod: String,
    val paymentMethodName: String?,
    val transactions: List<GivingHistoryTransaction>,
    val transactionCosts: Double?,
    val directDebitInformation: DirectDebitInformation?
)
