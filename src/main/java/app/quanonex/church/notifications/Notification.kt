/*
 * Immutable value holding one notification, with equality and copy generated from all its fields;
 * every field except id, createdAt and type may be null.
 */
package app.quanonex.church.notifications

import app.quanonex.church.model.LikeType
import org.joda.time.DateTime

data class Notification(
  val id: String,
  val createdAt: DateTime,
  val readAt: DateTime?,
  val type: NotificationType,
  val sender: NotificationSender?,
  val group: NotificationGroup?,
  val post: NotificationPost?,
  val commentId: String?,
  val likeType: LikeType?,
  val postIdOfFirstPostInHomeGroup: String?,
  val homeGroupId: String?,
  val numberOfOthers: Int?,
  val isUserTagged: Boolean?
)
