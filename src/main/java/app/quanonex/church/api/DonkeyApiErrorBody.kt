package app.quanonex.church.api

/**
 * The JSON body of an error response of the REST API, e.g. `{"code": 2001, "message": "..."}`.
 *
 * @see DonkeyApiErrorTypes
 */
data class DonkeyApiErrorBody(
    val code: Int,
    val message: String? = null,
)
