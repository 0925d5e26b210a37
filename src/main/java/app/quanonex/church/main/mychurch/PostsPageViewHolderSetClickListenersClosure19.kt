/*
 * Parameterless callback that tells the delegate the give-to-charities button was clicked.
 */
package app.quanonex.church.main.mychurch

class PostsPageViewHolderSetClickListenersClosure19(private val delegate: MyChurchView.Delegate) : () -> Unit {

    override fun invoke() {
        delegate.onGiveToCharitiesButtonClicked()
    }
}
