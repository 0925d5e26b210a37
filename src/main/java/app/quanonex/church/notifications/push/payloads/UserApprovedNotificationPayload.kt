/*
 * Payload for an approved user that carries nothing but its type, which defaults to USER_APPROVED.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

data class UserApprovedNotificationPayload(override val notificationType: NotificationType = NotificationType.USER_APPROVED) : PushNotificationPayload(notificationType)
