/*
 * Configures a FeedDetailController passed in as Any, which the cast requires, by setting its feed
 * id to the post's creator id and its feed to the post as a feed.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.feed.detail.FeedDetailController
import app.quanonex.church.feed.toFeed
import app.quanonex.church.post.Post

internal class MyChurchControllerNavigateToFeedDetailPageIfPossibleClosure(
    private val post: Post
) : Function1<Any, Unit> {
    override fun invoke(controller: Any) {
        val feedDetailController = controller as FeedDetailController
        feedDetailController.feedId = post.creatorId
        feedDetailController.feed = post.toFeed()
    }
}
