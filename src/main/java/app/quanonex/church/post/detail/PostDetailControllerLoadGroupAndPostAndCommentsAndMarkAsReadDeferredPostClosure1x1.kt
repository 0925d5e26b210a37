/*
 * Fetches a post by id from the post repository, passing a reference to the view's `pdfUri` rather
 * than its current value.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.post.Post
import kotlinx.coroutines.CoroutineScope

internal class PostDetailControllerLoadGroupAndPostAndCommentsAndMarkAsReadDeferredPostClosure1x1(
    private val controller: PostDetailController,
    private val postId: String
) : suspend (CoroutineScope) -> Post {

    override suspend fun invoke(scope: CoroutineScope): Post {
        return controller.postRepository.getPostById(postId, controller.view::pdfUri)
    }
}
