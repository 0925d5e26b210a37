/*
 * Payload typed POST_PLACED_IN_GROUP carrying post, group and two flags; unlike the comment
 * payload, isPostUpdated has no default.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

data class PostPlacedInGroupNotificationPayload(
    val post: PushNotificationPost,
    val group: PushNotificationGroup,
    val isUserTagged: Boolean,
    val isPostUpdated: Boolean
) : PushNotificationPayload(NotificationType.POST_PLACED_IN_GROUP)
