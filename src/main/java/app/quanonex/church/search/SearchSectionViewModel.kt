/*
 * A search list entry marking a section; equal when types match.
 */
package app.quanonex.church.search

data class SearchSectionViewModel(val type: SearchSectionType) : SearchViewModel()
