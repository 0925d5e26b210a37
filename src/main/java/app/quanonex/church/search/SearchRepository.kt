/*
 * Runs a search under the session's access token and, as a session observer, passes each refreshed
 * token to the search API.
 */
package app.quanonex.church.search

import android.net.Uri
import app.quanonex.church.api.search.SearchApi
import app.quanonex.church.api.search.SearchResponse
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.repository.Session
import app.quanonex.church.repository.SessionRepository

class SearchRepository(private val api: SearchApi, private val session: Session) : SessionRepository.Observer {

    override fun onAccessTokenUpdated(accessToken: String) {
        api.setAccessToken(accessToken)
    }

    suspend fun search(query: String, page: Int, getPdfUri: (RemotePdf) -> Uri?): SearchResponse = session.withAccessToken {
        api.search(query, page).apply {
            // Mutates the response in place, so every PDF across all posts and comments gets its
            // uri from getPdfUri, which may be null.
            this.results.postsAndComments.map { it.pdfs }.flatten().forEach { it.uri = getPdfUri(it) }
        }
    }
}
