/*
 * Holds one page of search results together with its paging counts.
 */
package app.quanonex.church.api.search

data class SearchResponse(
    val limit: Int,
    val numberOfPages: Int,
    val page: Int,
    val totalNumberOfResults: Int,
    val results: SearchResult
)
