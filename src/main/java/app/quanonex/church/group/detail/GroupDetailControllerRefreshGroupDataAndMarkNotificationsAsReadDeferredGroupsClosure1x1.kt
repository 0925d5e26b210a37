package app.quanonex.church.group.detail

import kotlinx.coroutines.CoroutineScope

// Loads the groups when they are not loaded yet
internal class GroupDetailControllerRefreshGroupDataAndMarkNotificationsAsReadDeferredGroupsClosure1x1(
    private val controller: GroupDetailController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.loadGroupsIfNeeded()
    }
}
