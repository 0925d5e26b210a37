package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

/**
 * The id of the group notification.
 */
val UserRequestedAccessToGroupPayload.groupNotificationId: Int
    get() = (groupId + NotificationType.USER_REQUESTED_ACCESS_TO_GROUP).hashCode()

/**
 * The id of the user requested access to group notification.
 */
val UserRequestedAccessToGroupPayload.notificationId: Int
    get() = (groupId + userId + NotificationType.USER_REQUESTED_ACCESS_TO_GROUP).hashCode()
