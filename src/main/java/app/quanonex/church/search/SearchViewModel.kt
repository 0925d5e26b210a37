/*
 * Sealed base of all search list entries such as SearchSectionViewModel.
 */
package app.quanonex.church.search

sealed class SearchViewModel
