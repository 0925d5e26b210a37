/*
 * Deep link for an access-granted notification, wrapping that notification's push payload as is.
 */
package app.quanonex.church.deeplink

import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload

class UserAccessGrantedToGroupNotification(val payload: UserAccessGrantedToGroupNotificationPayload): DeepLink()
