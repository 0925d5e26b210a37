package app.quanonex.church.group

import app.quanonex.church.user.MinimalUser

/**
 * A group the signed in user administers, with the users that requested access to it.
 */
data class GroupWithAccessRequests(
    val id: String,
    val name: String,
    val members: List<MinimalUser> = listOf(),
)
