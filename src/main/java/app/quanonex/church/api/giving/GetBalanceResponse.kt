package app.quanonex.church.api.giving

import androidx.annotation.Keep

@Keep
internal data class GetBalanceResponse(val amount: Double)
