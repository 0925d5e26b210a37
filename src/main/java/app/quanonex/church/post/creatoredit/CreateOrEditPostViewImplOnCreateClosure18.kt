/*
 * A no-argument callback that forwards every invocation to the delegate's
 * onDeleteSharedPostButtonClicked handler.
 */
package app.quanonex.church.post.creatoredit

internal class CreateOrEditPostViewImplOnCreateClosure18(
    private val delegate: CreateOrEditPostView.Delegate
) : () -> Unit {
    override fun invoke() {
        delegate.onDeleteSharedPostButtonClicked()
    }
}
