/*
 * Forwards a shared group unchanged to the delegate's shared-group handler, capturing only the
 * delegate.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.post.SharedGroup

class PostsPageViewHolderSetClickListenersClosure24(private val delegate: MyChurchView.Delegate) : (app.quanonex.church.post.SharedGroup) -> Unit {

    override fun invoke(group: SharedGroup) {
        delegate.onSharedGroupButtonClicked(group)
    }
}
