/*
 * Forwards a MinimalUser to the delegate's onLikeCreatorClicked handler and keeps no state beyond
 * the delegate.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.user.MinimalUser

internal class PostDetailViewImplPostLikesSheetClosure2x1x1(
    private val delegate: PostDetailView.Delegate,
) : Function1<MinimalUser, Unit> {
    override fun invoke(it: MinimalUser) {
        delegate.onLikeCreatorClicked(it)
    }
}
