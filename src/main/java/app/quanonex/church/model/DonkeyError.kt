/*
 * Wraps a caught exception with an optional message type, null by default.
 */
package app.quanonex.church.model

import app.quanonex.church.donkey.ErrorMessageType

data class DonkeyError(
    val exception: Exception,
    val errorMessageType: ErrorMessageType? = null
)
