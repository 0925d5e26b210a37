/*
 * Exposes the signed-in user, the session's expiry state and feature and permission flags, and
 * runs a suspending block that returns its result.
 */
package app.quanonex.church.repository

import app.quanonex.church.model.SignedInUser

interface Session {
    val signedInUser: SignedInUser?
    val isSignedIn: Boolean
    val isExpired: Boolean
    val isSoftwareTokenEnabled: Boolean
    val isSMSEnabled: Boolean
    val canApprovedOrDenyUsers: Boolean
    val canSeeGroups: Boolean

    suspend fun <T> withAccessToken(block: suspend () -> T): T
}
