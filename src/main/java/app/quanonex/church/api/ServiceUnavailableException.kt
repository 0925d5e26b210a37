/*
 * Chooses the localized message for a DonkeyApiException by error type: the SKG-specific
 * unavailable string for SKG_SERVICE_UNAVAILABLE, and the generic error string for every other
 * type.
 */
package app.quanonex.church.api

import retrofit2.Response

import android.content.Context

import app.quanonex.church.R

class ServiceUnavailableException(
    response: Response<*>,
    errorBody: DonkeyApiErrorBody
) :
    DonkeyApiException(response, errorBody) {

    override fun localizedMessage(context: Context) = when (type) {
        DonkeyApiErrorTypes.SKG_SERVICE_UNAVAILABLE -> context.getString(R.string.error_skg_service_unavailable)
        else -> context.getString(R.string.general_error)
    }
}
