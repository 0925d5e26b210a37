package app.quanonex.church.group.detail

import app.quanonex.church.model.Group
import kotlinx.coroutines.CoroutineScope

// Loads the group with the given id from the repository
internal class GroupDetailControllerRefreshGroupDataAndMarkNotificationsAsReadDeferredGroupClosure1x1(
    private val controller: GroupDetailController,
    private val groupId: String,
) : suspend (CoroutineScope) -> Group {

    override suspend fun invoke(scope: CoroutineScope): Group =
        controller.groupRepository.getGroup(groupId)
}
