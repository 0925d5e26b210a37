/*
 * Maps a DonkeyApiException's error type to a localized message: the permission-denied string for
 * PERMISSION_DENIED and the generic error string for every other type.
 */
package app.quanonex.church.api

import retrofit2.Response

import android.content.Context

import app.quanonex.church.R

class ForbiddenException(
    response: Response<*>,
    errorBody: DonkeyApiErrorBody
) :
    DonkeyApiException(response, errorBody) {

    override fun localizedMessage(context: Context) = when (type) {
        DonkeyApiErrorTypes.PERMISSION_DENIED -> {
            context.getString(R.string.error_permission_denied)
        }
        else -> {
            context.getString(R.string.general_error)
        }
    }
}
