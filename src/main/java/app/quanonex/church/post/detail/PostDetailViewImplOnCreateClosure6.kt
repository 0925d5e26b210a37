/*
 * Passes the given Media to onMediaButtonClicked, not the show-more handler that a sibling class
 * calls.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.model.Media

internal class PostDetailViewImplOnCreateClosure6(
    private val delegate: PostDetailView.Delegate,
) : Function1<Media, Unit> {
    override fun invoke(it: Media) {
        delegate.onMediaButtonClicked(it)
    }
}
