package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

/**
 * Represents a user requested access to a group push notification payload.
 */
data class UserRequestedAccessToGroupPayload(
    val groupId: String,
    val groupName: String,
    val userId: String,
    val userFirstName: String,
    val userLastName: String,
) : PushNotificationPayload(NotificationType.USER_REQUESTED_ACCESS_TO_GROUP)
