/*
 * PDF callback tied to an optional post; the delegate is reached only when that post is present.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.model.Pdf
import app.quanonex.church.post.Post

class PostsPageViewHolderSetClickListenersClosure17(private val sharedPost: Post?,
                                                    private val delegate: MyChurchView.Delegate) : (Pdf) -> Unit {

    override fun invoke(media: Pdf) {
        // When the post is null, nothing is called.
        sharedPost?.let {
            delegate.onPostMediaButtonClicked(it, media)
        }
    }
}
