/*
 * Names one notification type to mark read, optionally narrowed by groupId, postId or from, which
 * default to null.
 */
package app.quanonex.church.api.notification

import androidx.annotation.Keep

import app.quanonex.church.notifications.NotificationType

@Keep
class MarkNotificationTypeAsReadBody(
    val type: NotificationType,
    val groupId: String? = null,
    val postId: String? = null,
    val from: String? = null
)
