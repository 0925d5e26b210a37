/*
 * Wraps a SearchView.Delegate as a (LinkPreviewResponse) -> Unit callback that forwards every
 * argument to onLinkPreviewSelected.
 */
package app.quanonex.church.search

import app.quanonex.church.linkpreview.LinkPreviewResponse

internal class SearchActivityPrepareViewHolderForDisplayClosure6(private val receiver: SearchView.Delegate) : (LinkPreviewResponse) -> Unit {
    override fun invoke(p0: LinkPreviewResponse) = receiver.onLinkPreviewSelected(p0)
}
