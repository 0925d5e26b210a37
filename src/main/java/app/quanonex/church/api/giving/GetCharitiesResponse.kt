/*
 * Carries a list of charities together with an optional QR code, which may be null.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep
import app.quanonex.church.model.Charity
import app.quanonex.church.model.QRCode

@Keep
data class GetCharitiesResponse(
    val charities: List<Charity>,
    val qrCode: QRCode?
)
