/*
 * Wraps a SearchView.Delegate as a function that passes each SearchGroup to onGroupSelected.
 */
package app.quanonex.church.search

import app.quanonex.church.search.models.SearchGroup

internal class SearchActivityPrepareViewHolderForDisplayClosure2(private val receiver: SearchView.Delegate) : (SearchGroup) -> Unit {
    override fun invoke(p0: SearchGroup) = receiver.onGroupSelected(p0)
}
