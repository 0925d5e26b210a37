/*
 * A no-argument callback that forwards every invocation to the delegate's
 * onDeleteSharedDiscoverGroupsButtonClicked handler.
 */
package app.quanonex.church.post.creatoredit

internal class CreateOrEditPostViewImplOnCreateClosure20(
    private val delegate: CreateOrEditPostView.Delegate
) : () -> Unit {
    override fun invoke() {
        delegate.onDeleteSharedDiscoverGroupsButtonClicked()
    }
}
