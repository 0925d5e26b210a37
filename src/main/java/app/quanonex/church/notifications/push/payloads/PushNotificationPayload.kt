package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

/**
 * The payload of a push notification, by its [NotificationType]; posted as a sticky event after it is shown.
 */
sealed class PushNotificationPayload(open val notificationType: NotificationType)
