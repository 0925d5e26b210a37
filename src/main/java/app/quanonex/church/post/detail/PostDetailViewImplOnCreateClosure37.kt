/*
 * Forwards a selected TagUserViewModel to the delegate's onTagUserViewModelSelected, holding only
 * the delegate reference as state.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.common.ui.tagusers.TagUserViewModel

internal class PostDetailViewImplOnCreateClosure37(
    private val delegate: PostDetailView.Delegate,
) : Function1<TagUserViewModel, Unit> {
    override fun invoke(it: TagUserViewModel) {
        delegate.onTagUserViewModelSelected(it)
    }
}
