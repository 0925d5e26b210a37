/*
 * Row model wrapping one notification, with flags for its position within its section and the
 * signed-in user's id.
 */
package app.quanonex.church.notifications.center

import app.quanonex.church.notifications.Notification

data class DefaultNotificationViewModel(
    val notification: Notification,
    val isFirstInSection: Boolean,
    val isLastInSection: Boolean,
    val signedInUserId: String
) : NotificationViewModel()
