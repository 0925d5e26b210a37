/*
 * Takes no arguments and calls the delegate's discover-button handler on every invocation.
 */
package app.quanonex.church.main.mychurch

class PostsPageViewHolderSetClickListenersClosure26(private val delegate: MyChurchView.Delegate) : () -> Unit {

    override fun invoke() {
        delegate.onDiscoverButtonClicked()
    }
}
