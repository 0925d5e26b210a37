/*
 * Adapts a one-argument post callback onto the delegate's try-again handler, forwarding the post
 * unchanged.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.post.Post

class PostsPageViewHolderSetClickListenersClosure10(private val delegate: MyChurchView.Delegate) : (Post) -> Unit {

    override fun invoke(post: Post) {
        delegate.onTryAgainButtonClicked(post)
    }
}
