/*
 * Runs as a suspending action that sends a like of the given type for a post, or deletes the
 * post's existing like when no type is given.
 */
package app.quanonex.church.repository

import app.quanonex.church.model.LikeType
import app.quanonex.church.post.Post

internal class PostRepositoryLikePostClosure3(
    private val like: LikeType?,
    private val repository: PostRepository,
    private val post: Post
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Without a like type the existing like is removed
        if (like != null) {
            repository.postApi.likePost(post.id, like)
        } else {
            repository.postApi.deleteLike(post.id)
        }
    }
}
