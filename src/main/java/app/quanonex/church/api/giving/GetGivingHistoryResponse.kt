/*
 * Pairs a list of giving history rows with a nextFrom string that may be null.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep
import app.quanonex.church.main.giving.history.GivingHistoryRow

@Keep
data class GetGivingHistoryResponse(
    val historyRows: List<GivingHistoryRow>,
    val nextFrom: String?
)
