/*
 * Request body for creating a comment, with the target post id and the text.
 */
package app.quanonex.church.api.comment

import androidx.annotation.Keep

@Keep
data class CreateCommentBody(
    val postId: String,
    val message: String
)
