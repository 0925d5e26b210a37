/*
 * A search state subtype that holds two separate group lists; as a data class, two instances are
 * equal only when both pairs of lists are equal.
 */
package app.quanonex.church.search

import app.quanonex.church.search.models.SearchGroup

data class SearchMyAndDiscoverGroupsViewModel(
    val myGroups: List<SearchGroup>,
    val discoverGroups: List<SearchGroup>
) : SearchViewModel()
