/*
 * Payload announcing that a user was granted access to a group, carrying the user's id and names
 * and the group's id and name.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

data class UserAccessGrantedToGroupNotificationPayload(
    val userId: String,
    val userFirstName: String,
    val userLastName: String,
    val groupId: String,
    val groupName: String
) : PushNotificationPayload(NotificationType.USER_ACCESS_GRANTED_TO_GROUP) {
    /**
     * Keyed only by group and type, so grants to different users in one group share an id.
     */
    val notificationId get() = "$groupId${NotificationType.USER_ACCESS_GRANTED_TO_GROUP}".hashCode()
}
