package app.quanonex.church.api.giving

import androidx.annotation.Keep

@Keep
data class GetGivingHistoryTaxesResponse(
    val amount: Double,
    // True if any of the transactions was via direct debit.
    val hasDirectDebitTransactions: Boolean
)
