/*
 * Payload saying an admin added the user to a group, with both described by nested push types.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

data class UserAddedToGroupNotificationPayload(val admin: PushNotificationUser, val group: PushNotificationGroup) : PushNotificationPayload(NotificationType.USER_ADDED_TO_GROUP)
/**
 * Appends the type to the group id before hashing, so the value differs in input from the group's
 * own bare-id hash.
 */
val UserAddedToGroupNotificationPayload.notificationId get() = "${group.id}${NotificationType.USER_ADDED_TO_GROUP}".hashCode()
