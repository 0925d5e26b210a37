/*
 * Holds the data for a push notification about a like on a post: the group, the post, the kind of
 * like and who made it.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.model.LikeType
import app.quanonex.church.notifications.NotificationType

/**
 * The notificationType defaults to POST_LIKED and is also passed to the PushNotificationPayload
 * constructor.
 */
data class LikeOnPostNotificationPayload(
    val groupId: String,
    val postId: String,
    val likeType: LikeType,
    val likeCreator: LikeCreator,
    override val notificationType: NotificationType = NotificationType.POST_LIKED,
) : PushNotificationPayload(notificationType)
