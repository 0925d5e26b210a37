/*
 * A search state subtype that holds only a page count; as a data class, two instances are equal
 * when their counts match.
 */
package app.quanonex.church.search

data class SearchLoadingViewModel(
    val numberOfPages: Int
) : SearchViewModel()
