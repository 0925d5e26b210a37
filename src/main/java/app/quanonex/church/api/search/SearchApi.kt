/*
 * The contract for paged search by query, plus setting an access token.
 */
package app.quanonex.church.api.search

interface SearchApi {
    suspend fun search(query: String, page: Int): SearchResponse
    fun setAccessToken(accessToken: String)
}
