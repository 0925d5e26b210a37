/*
 * Minimal post details a notification carries for choosing its text.
 */
package app.quanonex.church.notifications

import app.quanonex.church.post.PostType

data class NotificationPost(
    val id: String,
    val creatorId: String?,
    val type: PostType?,
)
