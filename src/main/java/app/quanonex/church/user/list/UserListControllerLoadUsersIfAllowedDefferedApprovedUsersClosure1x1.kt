/*
 * Wraps a call to the controller's user repository as a suspending function value that takes a
 * coroutine scope.
 */
package app.quanonex.church.user.list

import kotlinx.coroutines.CoroutineScope

class UserListControllerLoadUsersIfAllowedDefferedApprovedUsersClosure1x1 internal constructor(
    private val controller: UserListController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.userRepository.getApprovedUsers()
    }
}
