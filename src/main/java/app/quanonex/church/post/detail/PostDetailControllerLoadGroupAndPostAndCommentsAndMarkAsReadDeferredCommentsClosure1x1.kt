/*
 * Loads the comments for one post through the controller's comment repository when invoked with a
 * coroutine scope it does not use.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.model.Comment
import kotlinx.coroutines.CoroutineScope

internal class PostDetailControllerLoadGroupAndPostAndCommentsAndMarkAsReadDeferredCommentsClosure1x1(
    private val controller: PostDetailController,
    private val postId: String
) : suspend (CoroutineScope) -> List<Comment> {

    override suspend fun invoke(scope: CoroutineScope): List<Comment> {
        return controller.commentRepository.loadComments(postId)
    }
}
