/*
 * A suspend lambda object that, when run in a coroutine scope, calls the controller's
 * loadNotifications with null and true.
 */
package app.quanonex.church.notifications.center

import kotlinx.coroutines.CoroutineScope

internal class NotificationCenterControllerLoadAndSetupNotificationsDefferedNotificationsClosure1x1(
    private val controller: NotificationCenterController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.loadNotifications(null, true)
    }
}
