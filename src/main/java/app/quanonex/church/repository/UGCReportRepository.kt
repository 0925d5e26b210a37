/*
 * Sends UGC reports about a post or a user through the API, running each call inside the session's
 * access-token handling. Session observer callbacks keep the API's token current.
 */
package app.quanonex.church.repository

import app.quanonex.church.api.UGCReportApi

class UGCReportRepository(private val ugcReportApi: UGCReportApi,
                          private val session: Session) : SessionRepository.Observer {

    /**
     * postId and userId are both optional and are passed through unchanged, including as null.
     */
    suspend fun createUGCReport(reason: String, postId: String?, userId: String?) {
        session.withAccessToken {
            ugcReportApi.createUGCReport(reason = reason, postId = postId, userId = userId)
        }
    }

    // implementation of SessionRepository.Observer

    override fun onAccessTokenUpdated(accessToken: String) {
        // Each token update is pushed into the API, so later report calls use the newest token.
        ugcReportApi.setAccessToken(accessToken)
    }
}
