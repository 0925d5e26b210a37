/*
 * Casts the given controller to `FeedDetailController`, which throws if it is another type, then
 * sets its feed id from the post's creator and its feed from the post.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.feed.detail.FeedDetailController
import app.quanonex.church.feed.toFeed
import app.quanonex.church.post.Post

internal class PostDetailControllerNavigateToFeedDetailPageIfPossibleClosure(
    private val post: Post
) : (Any) -> Unit {

    override fun invoke(controller: Any) {
        val feedDetailController = controller as FeedDetailController
        feedDetailController.feedId = post.creatorId
        feedDetailController.feed = post.toFeed()
    }
}
