/*
 * Drives the feed detail screen. It loads a feed by id off the main thread, exposes it and the
 * loading flag to the view, and persists both across view recreation. State flows from a restored
 * or assigned feedId, to the repository, to feed, and then to the view through the data source.
 */
package app.quanonex.church.feed.detail

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.feed.Feed
import app.quanonex.church.feed.FeedRepository
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

class FeedDetailController(
    private val view: FeedDetailView,
    private val feedRepository: FeedRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), FeedDetailView.DataSource, FeedDetailView.Delegate {

    /**
     * Registers itself so the view can pull the feed and loading state and report back clicks.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    // region state

    var feedId: String? = null
    var feed: Feed? = null

    /**
     * Each assignment asks the view to redraw, so the spinner follows loading start and end.
     */
    override var isLoading = false
        private set(value) {
            field = value
            view.notifyDataChanged()
        }

    // endregion

    // region private methods

    private fun loadFeedIfPossible() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Prefers the loaded feed's id over feedId. If neither is set, nothing is loaded.
            val id = feed?.id ?: feedId ?: return@launchWithSupervisorScope
            isLoading = true
            try {
                feed = feedRepository.getFeed(id)
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
            // Runs after the catch, so a failed load still clears the loading flag.
            isLoading = false
        }
    }

    // endregion

    // region Donkey methods

    override fun onViewCreate() {
        super.onViewCreate()
        loadFeedIfPossible()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        // feedId is kept only if the bundle has the key. Otherwise it is reset to null.
        feedId = if (bundle.containsKey("feedId")) bundle.getString("feedId") as String else null
        feed = if (bundle.containsKey("feed")) {
            // The feed is stored as Moshi JSON. A parse error is printed and rethrown.
            bundle.getString("feed", null)?.let { json ->
                try {
                    getMoshi().adapter(Feed::class.java).fromJson(json)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    throw exception
                }
            }
        } else {
            null
        }
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        val feedId = feedId
        val feed = feed
        state.bundle.apply {
            // Null values remove their keys, so onViewRestore reads them as absent.
            if (feedId == null) remove("feedId") else putString("feedId", feedId)
            if (feed == null) remove("feed") else putString("feed", getMoshi().adapter(Feed::class.java).toJson(feed))
        }
    }

    // endregion

    // region view methods

    override fun feed() = feed

    // endregion

    // region view delegate methods

    override fun onBackButtonClicked() = view.navigateBack()

    // endregion
}
