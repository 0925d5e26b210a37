/*
 * Forwards the LinkPreviewResponse it receives to the delegate's onLinkPreviewButtonClicked.
 * Unlike the delete callback, its parameter type rules out null.
 */
package app.quanonex.church.post.creatoredit

import app.quanonex.church.linkpreview.LinkPreviewResponse

internal class CreateOrEditPostViewImplOnCreateClosure3(
    private val delegate: CreateOrEditPostView.Delegate
) : (LinkPreviewResponse) -> Unit {
    override fun invoke(linkPreviewResponse: LinkPreviewResponse) {
        delegate.onLinkPreviewButtonClicked(linkPreviewResponse)
    }
}
