/*
 * Deep link for an access-request notification, carrying its push payload and a Group that may be
 * null.
 */
package app.quanonex.church.deeplink

import app.quanonex.church.model.Group
import app.quanonex.church.notifications.push.payloads.UserRequestedAccessToGroupPayload

class UserRequestedAccessToGroupNotification(val payload: UserRequestedAccessToGroupPayload, val group: Group?): DeepLink()
