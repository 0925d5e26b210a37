/*
 * Deep link for a user-added-to-group notification, wrapping its push payload.
 */
package app.quanonex.church.deeplink

import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload

class UserAddedToGroupNotification(val payload: UserAddedToGroupNotificationPayload): DeepLink()
