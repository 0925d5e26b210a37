/*
 * Contract for fetching link previews and supplying the current access token.
 */
package app.quanonex.church.linkpreview

interface LinkPreviewApi {
    suspend fun getLinkPreview(originalUrl: String, urlWithProtocol: String): LinkPreviewResponse

    fun setAccessToken(accessToken: String)
}
