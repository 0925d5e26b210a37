/*
 * Turns a Retrofit HTTP error into one of the app's typed API exceptions, chosen by status code.
 * It returns null when there is no response, when no parsed error body is available, or when the
 * code is not mapped.
 */
package app.quanonex.church.common.extension.retrofit

import app.quanonex.church.api.BadRequestException
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.ForbiddenException
import app.quanonex.church.api.InternalException
import app.quanonex.church.api.NotFoundException
import app.quanonex.church.api.ServiceUnavailableException
import app.quanonex.church.api.UnauthorizedException
import app.quanonex.church.api.donkeyApiErrorBody
import retrofit2.HttpException

fun HttpException.toDonkeyApiException(): DonkeyApiException? {
    val response = response() ?: return null
    // The error body is checked before the code, so a mapped code such as 404 still gives null
    // when no body is available.
    val errorBody = donkeyApiErrorBody ?: return null

    return when (code()) {
        400 -> BadRequestException(response, errorBody)
        401 -> UnauthorizedException(response, errorBody)
        403 -> ForbiddenException(response, errorBody)
        404 -> NotFoundException(response, errorBody)
        500 -> InternalException(response, errorBody)
        503 -> ServiceUnavailableException(response, errorBody)
        else -> null
    }
}
