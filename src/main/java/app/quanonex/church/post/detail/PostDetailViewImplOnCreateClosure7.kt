/*
 * Forwards a LinkPreviewResponse to onWebLinkPreviewButtonClicked, leaving all handling of the
 * preview object to the delegate.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.linkpreview.LinkPreviewResponse

internal class PostDetailViewImplOnCreateClosure7(
    private val delegate: PostDetailView.Delegate,
) : Function1<LinkPreviewResponse, Unit> {
    override fun invoke(it: LinkPreviewResponse) {
        delegate.onWebLinkPreviewButtonClicked(it)
    }
}
