/*
 * An API error whose text for the user is always the general error string, whatever the error body
 * holds.
 */
package app.quanonex.church.api

import retrofit2.Response

import android.content.Context

import app.quanonex.church.R

class BadRequestException(
    response: Response<*>,
    errorBody: DonkeyApiErrorBody
) :
    DonkeyApiException(response, errorBody) {

    override fun localizedMessage(context: Context): String =
        context.getString(R.string.general_error)
}
