/*
 * Returns the controller's current `group` if set, and only fetches the group by id from the
 * repository when that is null.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.model.Group
import kotlinx.coroutines.CoroutineScope

internal class PostDetailControllerLoadGroupAndPostAndCommentsAndMarkAsReadDeferredGroupClosure1x1(
    private val controller: PostDetailController,
    private val groupId: String
) : suspend (CoroutineScope) -> Group {

    override suspend fun invoke(scope: CoroutineScope): Group {
        return controller.group ?: controller.groupRepository.getGroup(groupId)
    }
}
