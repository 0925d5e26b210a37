/*
 * Holds the inputs a PostDetailView exposes as its parameters when a post detail screen opens.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.model.Group
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostType

/**
 * Every field defaults to null or false, so a caller can pass a full group or post, only its id,
 * or both.
 */
data class PostDetailParameters(
    val group: Group? = null,
    val groupId: String? = null,
    val post: Post? = null,
    val postId: String? = null,
    val postType: PostType? = null,
    val commentId: String? = null,
    val createComment: Boolean = false,
    val showComments: Boolean = false,
    val closePageTransitionType: TransitionType? = null,
    val isFromPushNotification: Boolean = false,
)
