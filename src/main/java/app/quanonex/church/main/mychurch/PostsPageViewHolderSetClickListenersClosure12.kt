/*
 * Callback bound to one post that passes a PDF, paired with that post, to the delegate's media
 * handler.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.model.Pdf
import app.quanonex.church.post.Post

class PostsPageViewHolderSetClickListenersClosure12(private val delegate: MyChurchView.Delegate,
                                                    private val post: Post) : (Pdf) -> Unit {

    override fun invoke(media: Pdf) {
        delegate.onPostMediaButtonClicked(post, media)
    }
}
