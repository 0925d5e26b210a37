/*
 * Loads a user and that user's groups concurrently for the detail screen and hands the controller
 * a new view model. Both requests start in the given scope before either is awaited, so they run
 * in parallel. On success the user is added to the repository's fetchedUsers. Any exception keeps
 * the old view model with isLoading cleared and reports the error; either way the finally block
 * pushes the resulting view model to the controller.
 */
package app.quanonex.church.user.detail

import app.quanonex.church.model.DonkeyError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class UserDetailControllerLoadUserAndGroupsIfNeededClosure(
    private val viewModel: UserDetailViewModel,
    private val controller: UserDetailController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var updatedViewModel = viewModel
        try {
            val userDeferred = scope.async {
                controller.userRepository.getUser(viewModel.userId)
            }
            val groupsDeferred = scope.async {
                controller.userDetailRepository.loadGroups(viewModel.userId)
            }
            val user = userDeferred.await()
            val groups = groupsDeferred.await()
            updatedViewModel = user.toUserDetaiLViewModel(groups)
            val currentFetchedUsers = controller.userDetailRepository.fetchedUsers
            val fetchedUsers = currentFetchedUsers + user
            controller.userDetailRepository.fetchedUsers = fetchedUsers
        } catch (e: Exception) {
            updatedViewModel = viewModel.copy(isLoading = false)
            controller.onErrorOccurred(DonkeyError(e))
        } finally {
            controller.updateViewModels(updatedViewModel)
        }
    }
}
