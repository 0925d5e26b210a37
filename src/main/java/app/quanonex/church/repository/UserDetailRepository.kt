/*
 * Fetches the groups a user belongs to, sorted by name with home groups removed, and caches each
 * result under that user's id. Session end events (sign-out, account deletion, invalidation) clear
 * the users list and the groups cache. clearData leaves fetchedUsers untouched, and reset empties
 * only users.
 */
package app.quanonex.church.repository

import app.quanonex.church.api.group.GroupSortOption
import app.quanonex.church.api.group.GroupsApi
import app.quanonex.church.model.Group
import app.quanonex.church.model.User
import app.quanonex.church.model.isHome
import app.quanonex.church.user.MinimalUser

class UserDetailRepository(private val groupsApi: GroupsApi,
                           private val session: Session) : SessionRepository.Observer {
    // MARK: - Properties

    var users = listOf<MinimalUser>()
    var fetchedUsers = setOf<User>()
    var groupsByUserId = mapOf<String, List<Group>>()

    // MARK: - Behaviour

    suspend fun loadGroups(userId: String): List<Group> = session.withAccessToken {
        // Home groups are filtered out before caching, so the cache and the return value hold the
        // same list.
        groupsApi.getGroups(userId, isMember = true, sortBy = GroupSortOption.NAME).filter { !it.isHome } .also {
            // plus returns a new map, and an existing entry for the same userId is replaced.
            // Loading user "a" twice keeps only the second list.
            groupsByUserId = groupsByUserId.plus(userId to it)
        }
    }

    // MARK: - Observer implementation

    private fun clearData() {
        users = listOf()
        groupsByUserId = mapOf()
    }

    override fun onSignedOut() {
        clearData()
    }

    override fun onAccountDeleted() {
        clearData()
    }

    override fun onSessionInvalidated() {
        clearData()
    }

    // MARK: - Miscellaneous

    fun reset() {
        users = listOf()
    }
}
