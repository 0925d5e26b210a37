/*
 * Declares the comment operations a backend client must offer: listing a post's comments,
 * creating, editing and deleting them by id, and setting the access token.
 */
package app.quanonex.church.api.comment

import androidx.annotation.Keep
import app.quanonex.church.model.Comment

@Keep
interface CommentApi {

    fun setAccessToken(accessToken: String)

    suspend fun getComments(postId: String): List<Comment>

    suspend fun createComment(postId: String, message: String): Comment

    suspend fun updateComment(commentId: String, message: String): Comment

    suspend fun deleteComment(commentId: String)
}
