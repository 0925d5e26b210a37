/*
 * Takes no argument and just tells the delegate's charity-giving handler to run.
 */
package app.quanonex.church.post.detail

internal class PostDetailViewImplOnCreateClosure8(
    private val delegate: PostDetailView.Delegate,
) : Function0<Unit> {
    override fun invoke() {
        delegate.onGiveToCharitiesButtonClicked()
    }
}
