/*
 * Parameterless callback that reports a discover button click to the delegate and does nothing
 * else.
 */
package app.quanonex.church.main.mychurch

class PostsPageViewHolderSetClickListenersClosure23(private val delegate: MyChurchView.Delegate) : () -> Unit {

    override fun invoke() {
        delegate.onDiscoverButtonClicked()
    }
}
