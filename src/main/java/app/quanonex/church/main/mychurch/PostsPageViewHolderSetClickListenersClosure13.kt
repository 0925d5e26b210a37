/*
 * Forwards a link preview response straight to the delegate; no post is captured, so only the
 * preview travels.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.linkpreview.LinkPreviewResponse

class PostsPageViewHolderSetClickListenersClosure13(private val delegate: MyChurchView.Delegate) : (LinkPreviewResponse) -> Unit {

    override fun invoke(preview: LinkPreviewResponse) {
        delegate.onWebLinkPreviewButtonClicked(preview)
    }
}
