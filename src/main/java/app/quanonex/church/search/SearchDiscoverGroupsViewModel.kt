/*
 * A search state subtype that holds one list of groups; as a data class, two instances are equal
 * when their lists are equal.
 */
package app.quanonex.church.search

import app.quanonex.church.search.models.SearchGroup

data class SearchDiscoverGroupsViewModel(
    val groups: List<SearchGroup>
) : SearchViewModel()
