/*
 * Runs the controller's `loadGroupsIfNeeded` when invoked, and returns nothing and ignores the
 * scope.
 */
package app.quanonex.church.post.detail

import kotlinx.coroutines.CoroutineScope

internal class PostDetailControllerLoadGroupAndPostAndCommentsAndMarkAsReadDeferredGroupsClosure1x1(
    private val controller: PostDetailController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.loadGroupsIfNeeded()
    }
}
