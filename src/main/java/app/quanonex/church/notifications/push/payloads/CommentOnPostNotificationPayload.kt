/*
 * Payload typed COMMENT_ON_POST that bundles group, post and comment with two flags;
 * isCommentUpdated defaults to false when omitted.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

data class CommentOnPostNotificationPayload(
    val group: PushNotificationGroup,
    val post: PushNotificationPost,
    val comment: PushNotificationComment,
    val isUserTagged: Boolean,
    val isCommentUpdated: Boolean = false
) : PushNotificationPayload(NotificationType.COMMENT_ON_POST)
