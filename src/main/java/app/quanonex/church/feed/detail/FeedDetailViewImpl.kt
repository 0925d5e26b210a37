/*
 * Shows one feed's detail screen: a header view with the feed's name and image, a description text
 * and a loading indicator. Every updateUI call reads the feed and loading state afresh from
 * dataSource, and back or close actions go to delegate, which can then call navigateBack. Because
 * onCreate already calls updateUI, dataSource must be set before onCreate runs or the lateinit
 * access throws; delegate is needed only once an event arrives.
 */
package app.quanonex.church.feed.detail

import android.view.MenuItem
import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.useFullscreen
import app.quanonex.church.common.extension.android.useTintForLightStatusBar
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewFeedDetailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.feed.Feed

class FeedDetailViewImpl: DonkeyBaseActivity(), FeedDetailView {
    private lateinit var binding: ViewFeedDetailBinding
    /**
     * A getter, so each read goes back to dataSource and reflects its current feed.
     */
    private val feed: Feed?
        get() = dataSource.feed()
    
    private val isLoading: Boolean
        get() = dataSource.isLoading
    
    override lateinit var dataSource: FeedDetailView.DataSource
    override lateinit var delegate: FeedDetailView.Delegate
    
    override fun navigateBack() {
        // Closes the screen with the modal pop transition.
        finish(ModalPopActivityTransition)
    }
    
    // Events
    
    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }
    
    override fun onCreate() {
        super.onCreate()
        
        binding = ViewFeedDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Base activity
        initialiseToolbar(
            R.drawable.ic_close,
            tint = this.color(R.color.theme_primary)
        )
        useFullscreen = true
        useTintForLightStatusBar = false
        
        // First render happens without animation.
        updateUI(false)
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home button, shown as the close icon, goes to the same delegate call as
            // onBackButtonClicked.
            android.R.id.home -> { delegate.onBackButtonClicked(); true }
            else -> super.onOptionsItemSelected(item)
        }
    }
    
    override fun updateUI(animated: Boolean) {
        if (animated) {
            // The header view is excluded, so it updates without the shared transition.
            beginDelayedTransition(ParallelAutoTransition().excludeTarget(binding.feedDetailfancyDetailView, true))
        }
        
        binding.feedDetailfancyDetailView.setHasBackButton(true)
        binding.feedDetailfancyDetailView.setSubtitleVisible(false)
        binding.feedDetailfancyDetailView.setDescriptionVisible(false)
        binding.feedDetailfancyDetailView.updateUI(feed?.name, null, null)
        binding.feedDetailfancyDetailView.updateImage(feed?.image)
        
        // When this is false, the text falls back to the not-available string and is drawn gray
        // instead of dark gray.
        val descriptionAvailable = feed?.description.isNotNullOrBlank()
        // Description and activity indicator always have opposite visibility, both driven by
        // isLoading.
        binding.feedDetailDescriptionTextView.visibility = if (!isLoading) { View.VISIBLE } else { View.GONE }
        binding.feedDetailDescriptionTextView.text = if (descriptionAvailable) { feed?.description } else { getString(R.string.badge_notAvailable) }
        binding.feedDetailDescriptionTextView.setTextColor(this.color(if (descriptionAvailable) { R.color.theme_darkGray } else { R.color.theme_gray }))
        
        binding.feedDetailActivityIndicator.visibility = if (isLoading) { View.VISIBLE } else { View.GONE }
    }
}
