package app.quanonex.church.api.giving

import androidx.annotation.Keep

@Keep
internal data class CreateCharityBody(
    val name: String,
    val description: String
)
