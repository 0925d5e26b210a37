/*
 * Keeps an in-memory cache of comment lists keyed by post id and pushes each new list to
 * registered observers. The lists come from CommentApi calls made inside session.withAccessToken.
 * Every write path goes through updateCommentsAndNotifyObservers, so the cache and the observers
 * get the same list. Sign-out, session invalidation and account deletion drop the whole cache,
 * while token updates are passed on to the API.
 */
package app.quanonex.church.repository

import app.quanonex.church.api.comment.CommentApi
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.model.Comment

class CommentRepository(
    private val commentApi: CommentApi,
    private val session: Session
) : CommentRepositorySubject, SessionRepository.Observer {
    interface Observer {
        fun onCommentsUpdated(postId: String, comments: List<Comment>) {}
    }

    /**
     * Each add or remove replaces this with a new read-only set, so adding the same observer twice
     * has no effect, and a notification loop keeps iterating the set it started with.
     */
    private var observers = setOf<Observer>()

    private var commentsByPostId: Map<String, List<Comment>> = emptyMap()

    private fun clearComments() {
        commentsByPostId = emptyMap()
    }

    private fun updateCommentsAndNotifyObservers(postId: String, comments: List<Comment>) {
        commentsByPostId += postId to comments
        for (observer in observers) {
            observer.onCommentsUpdated(postId, comments)
        }
    }

    override fun onAccessTokenUpdated(accessToken: String) {
        commentApi.setAccessToken(accessToken)
    }

    override fun onAccountDeleted() {
        clearComments()
    }

    override fun onSessionInvalidated() {
        clearComments()
    }

    override fun onSignedOut() {
        clearComments()
    }

    override fun addObserver(observer: Observer) {
        observers += observer
    }

    suspend fun createComment(postId: String, message: String) {
        session.withAccessToken {
            val comments = getComments(postId)
            val comment = commentApi.createComment(postId, message)
            // The new comment goes first: cached [a, b] becomes [c, a, b], and a post that was
            // never loaded starts from an empty list.
            updateCommentsAndNotifyObservers(postId, listOf(comment) + comments)
        }
    }

    suspend fun deleteComment(postId: String, comment: Comment) {
        session.withAccessToken {
            val comments = getComments(postId)
            // Observers see the removal before the server call is made; for example, cached [a, b,
            // c] minus b gives [a, c].
            updateCommentsAndNotifyObservers(postId, comments - comment)
            try {
                commentApi.deleteComment(comment.id)
            } catch (e: Exception) {
                // Restore the previous comments when deleting fails
                updateCommentsAndNotifyObservers(postId, comments)
                throw e
            }
        }
    }

    /**
     * Returns an empty list for a post whose comments were never loaded or were cleared.
     */
    fun getComments(postId: String) = commentsByPostId[postId] ?: emptyList()

    suspend fun loadComments(postId: String): List<Comment> {
        return session.withAccessToken {
            // The server's list replaces any cached list for the post rather than being merged
            // into it.
            commentApi.getComments(postId).also { comments ->
                updateCommentsAndNotifyObservers(postId, comments)
            }
        }
    }

    override fun removeObserver(observer: Observer) {
        observers -= observer
    }

    suspend fun updateComment(postId: String, comment: Comment, message: String) {
        session.withAccessToken {
            val comments = getComments(postId)
            val updatedComment = commentApi.updateComment(comment.id, message)
            updateCommentsAndNotifyObservers(postId, comments.replaceElement(comment, updatedComment))
        }
    }
}
