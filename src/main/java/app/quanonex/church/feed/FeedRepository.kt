/*
 * Loads feeds for the current session and keeps the API's access token in step with session
 * updates.
 */
package app.quanonex.church.feed

import app.quanonex.church.model.SignedInUser
import app.quanonex.church.repository.Session
import app.quanonex.church.repository.SessionRepository

class FeedRepository(
    private val api: FeedApi,
    private val session: Session,
) : SessionRepository.Observer {

    /**
     * Runs the fetch inside the session's access-token scope.
     */
    suspend fun getFeed(id: String): Feed? = session.withAccessToken { api.getFeed(id) }

    /**
     * Pushes each new token into the API's interceptor.
     */
    override fun onAccessTokenUpdated(accessToken: String) = api.setAccessToken(accessToken)
}
