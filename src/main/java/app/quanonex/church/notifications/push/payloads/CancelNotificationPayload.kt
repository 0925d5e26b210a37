/*
 * Payload typed CANCEL; action is a plain String rather than the enum, and each target id is
 * nullable.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

data class CancelNotificationPayload(
    val action: String,
    val groupId: String?,
    val postId: String?,
    val commentId: String?,
    val userId: String?
) : PushNotificationPayload(NotificationType.CANCEL)
