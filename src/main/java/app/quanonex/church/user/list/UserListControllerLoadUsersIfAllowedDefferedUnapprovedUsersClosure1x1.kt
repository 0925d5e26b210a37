/*
 * Wraps the controller's repository lookup of unapproved users as a suspending function value that
 * takes a coroutine scope.
 */
package app.quanonex.church.user.list

import app.quanonex.church.user.MinimalUser
import kotlinx.coroutines.CoroutineScope

class UserListControllerLoadUsersIfAllowedDefferedUnapprovedUsersClosure1x1 internal constructor(
    private val controller: UserListController
) : suspend (CoroutineScope) -> List<MinimalUser> {
    override suspend fun invoke(scope: CoroutineScope): List<MinimalUser> {
        // Returns the repository's list as is; the scope argument is not used.
        return controller.userRepository.getUnapprovedUsersIfAllowed()
    }
}
