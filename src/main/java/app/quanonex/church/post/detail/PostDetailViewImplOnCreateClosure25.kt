/*
 * Passes a possibly null LikeType straight to the delegate's like-button handler, unchanged and
 * unchecked.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.model.LikeType

internal class PostDetailViewImplOnCreateClosure25(
    private val delegate: PostDetailView.Delegate,
) : Function1<LikeType?, Unit> {
    override fun invoke(it: LikeType?) {
        delegate.onLikeButtonClicked(it)
    }
}
