/*
 * Flags for an email address's membership, registration and confirmation; isValidHostname is true
 * when not supplied.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

@Keep
data class CheckEmailAddressResponse(
    val isKnownChurchMember: Boolean,
    val isAlreadyRegistered: Boolean,
    val isConfirmed: Boolean,
    val isValidHostname: Boolean = true
)
