/*
 * A no-argument callback that forwards every invocation to the delegate's
 * onDeleteGivingViewButtonClicked handler.
 */
package app.quanonex.church.post.creatoredit

internal class CreateOrEditPostViewImplOnCreateClosure10(
    private val delegate: CreateOrEditPostView.Delegate
) : () -> Unit {
    override fun invoke() {
        delegate.onDeleteGivingViewButtonClicked()
    }
}
