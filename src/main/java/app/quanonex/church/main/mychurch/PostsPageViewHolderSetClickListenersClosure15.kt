/*
 * Forwards a fundraiser value unchanged to the delegate's give-to-fundraiser handler; no post is
 * captured.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.model.PostFundraiser

class PostsPageViewHolderSetClickListenersClosure15(private val delegate: MyChurchView.Delegate) : (PostFundraiser) -> Unit {

    override fun invoke(fundraiser: PostFundraiser) {
        delegate.onGiveToFundraiserButtonClicked(fundraiser)
    }
}
