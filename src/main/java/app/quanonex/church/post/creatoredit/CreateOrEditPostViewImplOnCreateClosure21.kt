/*
 * Takes a TagUserViewModel and hands it unchanged to the delegate's onTagUserViewModelSelected
 * handler. It keeps no state beyond the delegate.
 */
package app.quanonex.church.post.creatoredit

import app.quanonex.church.common.ui.tagusers.TagUserViewModel

internal class CreateOrEditPostViewImplOnCreateClosure21(
    private val delegate: CreateOrEditPostView.Delegate
) : (TagUserViewModel) -> Unit {
    override fun invoke(model: TagUserViewModel) {
        delegate.onTagUserViewModelSelected(model)
    }
}
