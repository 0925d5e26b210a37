/*
 * Holds a sign-in result with every field nullable, covering tokens, user and MFA details.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

import app.quanonex.church.model.MFAMethod
import app.quanonex.church.model.SignedInUser

/**
 * The three MFA fields default to null in the constructor.
 */
@Keep
data class SignInResponse (
    val accessToken: String?,
    val expiresIn: Int?,
    val tokenType: String?,
    val refreshToken: String?,
    val user: SignedInUser?,
    val mfaSession: String? = null,
    val mfaPhoneNumber: String? = null,
    val mfaMethod: MFAMethod? = null,
)
