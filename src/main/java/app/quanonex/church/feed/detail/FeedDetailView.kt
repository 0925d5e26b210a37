/*
 * Sets the contract between the feed detail controller and its screen: the view pulls state from a
 * data source and forwards user actions to a delegate.
 */
package app.quanonex.church.feed.detail

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.feed.Feed

interface FeedDetailView : DonkeyView {
    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()

    interface DataSource {
        // Read by the view when it is told that data has changed.
        val isLoading: Boolean

        fun feed(): Feed?
    }

    interface Delegate {
        fun onBackButtonClicked()
    }
}
