/*
 * Wraps a SearchView.Delegate as a function that passes each Pdf to onPdfSelected.
 */
package app.quanonex.church.search

import app.quanonex.church.model.Pdf

internal class SearchActivityPrepareViewHolderForDisplayClosure5(private val receiver: SearchView.Delegate) : (Pdf) -> Unit {
    override fun invoke(p0: Pdf) = receiver.onPdfSelected(p0)
}
