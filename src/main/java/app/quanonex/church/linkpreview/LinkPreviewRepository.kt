/*
 * Acts as a session observer that passes each updated access token on to the link preview API.
 */
package app.quanonex.church.linkpreview

import app.quanonex.church.repository.SessionRepository

class LinkPreviewRepository(
    val linkPreviewApi: LinkPreviewApi,
) : SessionRepository.Observer {

    override fun onAccessTokenUpdated(accessToken: String) {
        linkPreviewApi.setAccessToken(accessToken)
    }

}
