package app.quanonex.church.repository

import app.quanonex.church.model.SignedInUser

interface Session {
    val signedInUser: SignedInUser
    fun isSignedIn(): Boolean
    fun isExpired(): Boolean
    fun isSoftwareTokenEnabled(): Boolean
    fun isSMSEnabled(): Boolean
    val canApprovedOrDenyUsers: Boolean
    val canSeeGroups: Boolean

    suspend fun <T> withAccessToken(block: suspend () -> T): T
}
