/*
 * Callback bound to one post that forwards an image or video, together with that post, to the
 * delegate's media handler.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.post.Post

class PostsPageViewHolderSetClickListenersClosure11(private val delegate: MyChurchView.Delegate,
                                                    private val post: Post) : (ImageOrVideo) -> Unit {

    override fun invoke(media: ImageOrVideo) {
        delegate.onPostMediaButtonClicked(post, media)
    }
}
