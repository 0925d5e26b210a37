/*
 * Describes one returned transaction; the charity, fundraiser and direct debit fields may be null.
 */
package app.quanonex.church.api.giving.transactions

import app.quanonex.church.model.TransactionType
import org.joda.time.DateTime

data class GetTransactionResponse(
    val type: TransactionType,
    val amount: Double,
    val charityName: String?,
    val fundraiserName: String?,
    val numberOfDirectDebitTerms: Int?,
    val nextDirectDebitDate: DateTime?,
)
