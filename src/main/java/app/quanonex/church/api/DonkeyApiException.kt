package app.quanonex.church.api

import retrofit2.HttpException
import retrofit2.Response

import android.content.Context

/**
 * The base HTTP exception for all errors originating from the REST API
 *
 * Catch this class if it is enough to extract the error code only.
 * Otherwise, catch its child classes, e.g.:
 *
 * - [ForbiddenException]
 * - [InternalException]
 */
sealed class DonkeyApiException(
    response: Response<*>,
    val errorBody: DonkeyApiErrorBody
) :
    HttpException(response) {
    /**
     * The error code of the [errorBody].
     *
     * @see [type]
     */
    val code: Int
        get() = errorBody.code

    /**
     * The error [DonkeyApiErrorTypes] that matches the [DonkeyApiErrorBody.code], or null if none does.
     */
    val type: DonkeyApiErrorTypes?
        get() = DonkeyApiErrorTypes.values().find { it.code == code }

    /**
     * Returns a localized message for this error.
     * @param context Used to load the string resources.
     */
    abstract fun localizedMessage(context: Context): String
}
