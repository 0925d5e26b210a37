/*
 * Payload telling a user that their access to a group was denied.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

data class UserAccessDeniedToGroupNotificationPayload(
    val groupId: String,
    val groupName: String
) : PushNotificationPayload(NotificationType.USER_ACCESS_DENIED_TO_GROUP) {
    /**
     * Hashes the group id followed by the type's string form, so repeated denials for one group
     * give the same id.
     */
    val notificationId get() = "$groupId${NotificationType.USER_ACCESS_DENIED_TO_GROUP}".hashCode()
}
