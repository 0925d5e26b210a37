/*
 * A no-argument callback that forwards every invocation to the delegate's
 * onDeleteSharedGroupButtonClicked handler.
 */
package app.quanonex.church.post.creatoredit

internal class CreateOrEditPostViewImplOnCreateClosure19(
    private val delegate: CreateOrEditPostView.Delegate
) : () -> Unit {
    override fun invoke() {
        delegate.onDeleteSharedGroupButtonClicked()
    }
}
