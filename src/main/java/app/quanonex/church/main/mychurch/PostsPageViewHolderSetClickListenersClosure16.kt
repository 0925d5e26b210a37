/*
 * Image or video callback tied to a post that may be absent, forwarding the media with that post
 * to the delegate.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.post.Post

class PostsPageViewHolderSetClickListenersClosure16(private val sharedPost: Post?,
                                                    private val delegate: MyChurchView.Delegate) : (ImageOrVideo) -> Unit {

    override fun invoke(media: ImageOrVideo) {
        // A null post drops the call without notifying the delegate.
        sharedPost?.let {
            delegate.onPostMediaButtonClicked(it, media)
        }
    }
}
