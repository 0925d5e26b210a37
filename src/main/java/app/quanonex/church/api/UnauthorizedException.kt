/*
 * Maps an unauthorized backend error to a user-facing message chosen by its error type. Bad
 * credentials, a revoked token, and all other types each get their own string.
 */
package app.quanonex.church.api

import android.content.Context
import app.quanonex.church.R
import retrofit2.Response

class UnauthorizedException(response: Response<*>, errorBody: DonkeyApiErrorBody) :
    DonkeyApiException(response, errorBody) {

    override fun localizedMessage(context: Context): String =
        when (type) {
            DonkeyApiErrorTypes.INVALID_USERNAME_OR_PASSWORD -> {
                context.getString(R.string.invalid_username_or_password)
            }
            // A revoked access token and a revoked refresh token share one message.
            DonkeyApiErrorTypes.ACCESS_TOKEN_REVOKED,
            DonkeyApiErrorTypes.REFRESH_TOKEN_REVOKED -> {
                context.getString(R.string.tokens_revoked_error_message)
            }
            else -> {
                context.getString(R.string.unauthorized_error_message)
            }
        }

}
