/*
 * Forwards a PostFundraiser to the delegate's onGiveToFundraiserButtonClicked, unlike the
 * argument-free charities handler in a sibling class.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.model.PostFundraiser

internal class PostDetailViewImplOnCreateClosure9(
    private val delegate: PostDetailView.Delegate,
) : Function1<PostFundraiser, Unit> {
    override fun invoke(it: PostFundraiser) {
        delegate.onGiveToFundraiserButtonClicked(it)
    }
}
