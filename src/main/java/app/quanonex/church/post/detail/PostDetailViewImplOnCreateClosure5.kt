/*
 * Forwards the Media it receives to the delegate's show-more-media handler, keeping no other
 * state.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.model.Media

internal class PostDetailViewImplOnCreateClosure5(
    private val delegate: PostDetailView.Delegate,
) : Function1<Media, Unit> {
    override fun invoke(it: Media) {
        delegate.onShowMoreMediaButtonClicked(it)
    }
}
