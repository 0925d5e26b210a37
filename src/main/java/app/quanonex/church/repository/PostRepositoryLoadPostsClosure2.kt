/*
 * Requests 10 posts for a group starting from a date, resolves URIs for their PDFs and any
 * shared-post PDFs, and merges them with the posts already held for that group.
 */
package app.quanonex.church.repository

import android.net.Uri
import app.quanonex.church.common.extension.datetime.getEndOfDay
import app.quanonex.church.common.extension.datetime.isoString
import app.quanonex.church.common.extension.datetime.getNow
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.post.Post
import app.quanonex.church.post.sharedPost

internal class PostRepositoryLoadPostsClosure2(
    private val pulledToRefresh: Boolean,
    private val onlyGetNewItems: Boolean,
    private val fromDateTime: String?,
    private val groupId: String,
    private val repository: PostRepository,
    private val getPdfUri: (RemotePdf) -> Uri?
) : suspend () -> List<Post> {

    override suspend fun invoke(): List<Post> {
        // A refresh or a new-items load starts from the end of today, and a null fromDateTime
        // falls back to the same value.
        val fromDate = if (pulledToRefresh || onlyGetNewItems) {
            getNow().getEndOfDay().isoString
        } else {
            fromDateTime ?: getNow().getEndOfDay().isoString
        }

        // The "my church" pseudo group is requested without a group id
        val actualGroupId = if (groupId == "my_church_group_id") null else groupId
        val posts = repository.postApi.getPosts(actualGroupId, 10, fromDate)

        (posts.flatMap { it.pdfs + (it.sharedPost?.pdfs ?: listOf()) }).forEach {
            it.uri = getPdfUri(it)
        }

        // A refresh appends the fetched posts to conceptPosts with no deduplication. A new-items
        // load puts the fetched posts first, and because distinctBy keeps the first match, they
        // replace stored posts with the same id. Otherwise the stored posts come first and the
        // fetched page extends them, so stored copies win on duplicate ids.
        val uniquePosts = if (pulledToRefresh) {
            repository.getPostsInformation(groupId).conceptPosts + posts
        } else if (onlyGetNewItems) {
            (posts + repository.getPostsInformation(groupId).posts).distinctBy { it.id }
        } else {
            (repository.getPostsInformation(groupId).posts + posts).distinctBy { it.id }
        }
        return uniquePosts
    }
}
