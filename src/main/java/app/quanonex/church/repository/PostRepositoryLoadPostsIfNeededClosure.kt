/*
 * Loads posts for a group into a shared AtomicReference and reports any failure with a printed
 * stack trace and an error event. In every case it then hands the repository either the loaded
 * posts or, when the reference holds null, the posts it already keeps for the group.
 */
package app.quanonex.church.repository

import android.net.Uri
import app.quanonex.church.common.extension.eventbus.postEvent
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.post.Post
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class PostRepositoryLoadPostsIfNeededClosure(
    private val posts: AtomicReference<List<Post>?>,
    private val repository: PostRepository,
    private val group: Group,
    private val fromDateTime: String?,
    private val pulledToRefresh: Boolean,
    private val onlyGetNewItems: Boolean,
    private val pdfUri: (RemotePdf) -> Uri?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            posts.set(
                repository.loadPosts(
                    group.id,
                    fromDateTime,
                    pulledToRefresh,
                    onlyGetNewItems,
                    pdfUri
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            postEvent(DonkeyError(e, ErrorMessageType.LOADING_POSTS_FAILED))
        }
        // A failed load leaves the reference as it was, so this may pass along a value that was
        // set there before this call.
        repository.updatePostsAndNotifyObserversIfNeeded(
            group.id,
            posts.get() ?: repository.getPostsInformation(group.id).posts,
            false
        )
    }
}
