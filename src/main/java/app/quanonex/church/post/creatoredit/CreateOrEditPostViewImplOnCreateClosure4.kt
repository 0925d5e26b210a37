/*
 * Passes a possibly null LinkPreviewResponse to the delegate's onDeleteLinkPreviewButtonClicked
 * without checking it, so the delegate must accept null.
 */
package app.quanonex.church.post.creatoredit

import app.quanonex.church.linkpreview.LinkPreviewResponse

internal class CreateOrEditPostViewImplOnCreateClosure4(
    private val delegate: CreateOrEditPostView.Delegate
) : (LinkPreviewResponse?) -> Unit {
    override fun invoke(response: LinkPreviewResponse?) {
        delegate.onDeleteLinkPreviewButtonClicked(response)
    }
}
