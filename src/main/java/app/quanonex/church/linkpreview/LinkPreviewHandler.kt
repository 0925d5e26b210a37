/*
 * Watches edited text for the first web URL that is not an email address, fetches a preview of it
 * through LinkPreviewApi and reports each state change to the delegate. textChanged stores the
 * detected URL and calls the debounced handler, which runs getLinkPreview. That method cancels any
 * running fetch, reports LOADING and starts a child job whose result sets SUCCEEDED or FAILED.
 * Once a preview is deleted, new URLs are ignored until the text holds no URL.
 */
package app.quanonex.church.linkpreview

import androidx.annotation.VisibleForTesting
import app.quanonex.church.common.extension.core.PatternsCompat
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.extension.core.isEmail
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.launchWithSupervisorScopeAndReturnJob
import app.quanonex.church.common.extension.core.matches
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

class LinkPreviewHandler(
    @get:VisibleForTesting
    val linkPreviewApi: LinkPreviewApi,
    private val coroutineScope: CoroutineScope,
) {
    interface Delegate {
        fun onLinkPreviewUpdated(state: LinkPreviewState, response: LinkPreviewResponse?)
    }

    var delegate: Delegate? = null

    var state: LinkPreviewState = LinkPreviewState.UNKNOWN

    var linkPreviewResponse: LinkPreviewResponse? = null

    @VisibleForTesting
    var detectedLinkUrl: String? = null

    @VisibleForTesting
    var hasDeletedLinkPreview = false

    private var linkPreviewJob: Job? = null

    /**
     * Reads detectedLinkUrl when the coroutine runs, so it uses the latest URL set by textChanged.
     */
    private fun getLinkPreview() {
        coroutineScope.launchWithSupervisorScope {
            val detectedLinkUrl = detectedLinkUrl ?: return@launchWithSupervisorScope

            val urlWithProtocol = originalUrlToUrlWithProtocolIfNeeded(detectedLinkUrl)

            // Cancelling and joining first keeps a late result for an older URL from overwriting
            // the new state.
            cancelCurrentWebLinkPreview()
            this@LinkPreviewHandler.state = LinkPreviewState.LOADING
            delegate?.onLinkPreviewUpdated(state, linkPreviewResponse)

            // The job is stored so that cancelCurrentWebLinkPreview can stop it.
            linkPreviewJob = this.launchWithSupervisorScopeAndReturnJob {
                try {
                    // The raw text and the normalised URL are both passed, and a null response
                    // counts as a failure.
                    linkPreviewResponse = linkPreviewApi.getLinkPreview(detectedLinkUrl, urlWithProtocol)

                    this@LinkPreviewHandler.state =
                        if (linkPreviewResponse == null) LinkPreviewState.FAILED else LinkPreviewState.SUCCEEDED

                    delegate?.onLinkPreviewUpdated(this@LinkPreviewHandler.state, this@LinkPreviewHandler.linkPreviewResponse)
                } catch (e: Exception) {
                    this@LinkPreviewHandler.state = LinkPreviewState.FAILED
                    delegate?.onLinkPreviewUpdated(this@LinkPreviewHandler.state, linkPreviewResponse)
                }
            }
        }
    }

    @VisibleForTesting
    internal suspend fun cancelCurrentWebLinkPreview() {
        this.linkPreviewJob?.cancelAndJoin()
        this.linkPreviewJob = null
    }

    private fun originalUrlToUrlWithProtocolIfNeeded(originalUrl: String): String {
        return when {
            originalUrl.startsWith("http://") -> originalUrl.replaceFirst("http", "https")
            originalUrl.startsWith("http://") || originalUrl.startsWith("https://") -> originalUrl
            else -> "https://$originalUrl"
        }
    }

    @VisibleForTesting
    val debounceLinkPreviewHandler: () -> Unit =
        debounceHandler(300L, coroutineScope) {
            getLinkPreview()
        }

    /**
     * Restores a saved state without fetching and tells the delegate at once.
     */
    fun initialise(state: LinkPreviewState, linkPreviewResponse: LinkPreviewResponse?) {
        this.state = state
        this.linkPreviewResponse = linkPreviewResponse
        delegate?.onLinkPreviewUpdated(state, linkPreviewResponse)
    }

    /**
     * The flag stops textChanged from fetching again until the text holds no URL.
     */
    fun linkPreviewDeleted() {
        hasDeletedLinkPreview = true
        linkPreviewResponse = null
        state = LinkPreviewState.UNKNOWN
        delegate?.onLinkPreviewUpdated(state, linkPreviewResponse)
    }

    fun textChanged(text: String) {
        coroutineScope.launchWithSupervisorScope {
            // Splits only on spaces and newlines, so any other punctuation stays part of the word.
            val words = text.split(" ", "\n")
                .filter { !it.isEmail() }

            val detectedLinkUrl = words
                .filter { it.matches(PatternsCompat.AUTOLINK_WEB_URL) }
                .firstOrNull()

            // If the URL is the same as before, or there is still none, the method returns, so
            // each keystroke does not trigger a new fetch.
            if (detectedLinkUrl == this@LinkPreviewHandler.detectedLinkUrl) {
                return@launchWithSupervisorScope
            }

            if (detectedLinkUrl != null) {
                if (hasDeletedLinkPreview) return@launchWithSupervisorScope

                this@LinkPreviewHandler.detectedLinkUrl = detectedLinkUrl
                debounceLinkPreviewHandler()
            } else {
                // With no URL left, any fetch is dropped and all fields reset, including the
                // deleted flag, so a later URL gets a preview again.
                cancelCurrentWebLinkPreview()
                this@LinkPreviewHandler.detectedLinkUrl = null
                this@LinkPreviewHandler.linkPreviewResponse = null
                hasDeletedLinkPreview = false
                state = LinkPreviewState.UNKNOWN
                delegate?.onLinkPreviewUpdated(state, linkPreviewResponse)
            }
        }
    }

}
