/*
 * Binds one fundraiser page, showing a Fundraiser in an embedded content view with
 * swipe-to-refresh and an activity indicator. The init block sends refresh gestures and content
 * clicks to the optional delegate, tagging media clicks with the fundraiser last passed to
 * updateWith. Because of that, updateWith must run before any content callback fires. Loading
 * state arrives only through updateWith, and the PageViewHolder overrides report and drive
 * scrolling of the nested scroll view.
 */
package app.quanonex.church.main.giving

import android.view.View

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.setPaddingBottom
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.ui.PageViewHolder
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.PageFundraiserBinding
import app.quanonex.church.model.Fundraiser

class FundraiserPageViewHolder(
    itemView: View,
) : PageViewHolder(itemView) {
    
    /**
     * Last fundraiser given to updateWith; the media click callbacks read it when they fire.
     */
    private lateinit var fundraiser: Fundraiser
    
    private val binding: PageFundraiserBinding = PageFundraiserBinding.bind(itemView)
    
    /**
     * Read at the moment of each event, so while it is null refresh and click events are dropped
     * silently.
     */
    var delegate: GivingView.Delegate? = null
    
    /**
     * Each assignment passes the value to both the scroll view's bottom padding and the
     * indicator's bottom margin, so setting 300 passes 300 to both.
     */
    var bottomSheetHeight = 0
        set(value) {
            field = value
            binding.fundraiserNestedScrollView.setPaddingBottom(field)
            binding.fundraiserActivityIndicator.setMarginBottom(field)
        }
    
    
    // -------------------------------------------------------------------------
    // MARK: - Lifecycle
    // -------------------------------------------------------------------------
    
    init {
        // Setup swipe-to-refresh control.
        binding.fundraiserSwipeRefreshLayout.apply {
            setColorSchemeColors(color(R.color.colorAccentDark))
            // A user pull only notifies the delegate; the spinner keeps running until updateWith
            // reports that loading has finished.
            setOnRefreshListener { delegate?.onRefresh() }
        }
        
        binding.fundraiserNestedScrollView.addAlternativeToolbars(
            binding.fundraiserFakeToolbarForElevation,
        )
        
        // Observe standard events of the embedded fundraiser content.
        binding.fundraiserContentView.apply {
            // All three media callbacks forward the same way, pairing the clicked item with the
            // current fundraiser.
            onImageOrVideoButtonClicked = {
                delegate?.onMediaButtonClicked(fundraiser, it)
            }
            onShowMoreImagesOrVideosButtonClicked = {
                delegate?.onMediaButtonClicked(fundraiser, it)
            }
            onPdfButtonClicked = {
                delegate?.onMediaButtonClicked(fundraiser, it)
            }
            onWebLinkPreviewButtonClicked = { delegate?.onWebLinkPreviewButtonClicked(it) }
        }
    }
    
    
    // -------------------------------------------------------------------------
    // MARK: - Internal methods
    // -------------------------------------------------------------------------
    
    private fun updateSwipeToRefreshLayout(isLoading: Boolean) {
        // Update refreshing state of swipe-to-refresh layout only while it is refreshing.
        with(binding.fundraiserSwipeRefreshLayout) {
            // This can only stop a running spinner, never start one: refreshing with isLoading
            // false stops it, refreshing with true keeps it, and an idle layout stays idle.
            if (isRefreshing) isRefreshing = isLoading
        }
    }
    
    
    // -------------------------------------------------------------------------
    // MARK: - PageViewHolder
    // -------------------------------------------------------------------------
    
    override fun scrollToTop() {
        // Animate scroll to top.
        binding.fundraiserNestedScrollView.smoothScrollTo(0, 0)
    }
    
    override fun isScrolledToTop(): Boolean =
        binding.fundraiserNestedScrollView.isScrolledToTop
    
    override fun isScrollStateIdle(): Boolean =
        binding.fundraiserNestedScrollView.isScrollStateIdle
    
    /**
     * A negative direction checks upward scrolling, so this is true whenever the content is not at
     * its top edge.
     */
    override val canScrollUp: Boolean
        get() = binding.fundraiserNestedScrollView.canScrollVertically(-1)
    
    /**
     * The early return means repeated calls while a refresh is running send no extra onRefresh.
     */
    override fun manuallyPullToRefreshIfPossible() {
        // Do nothing if already refreshing.
        if (binding.fundraiserSwipeRefreshLayout.isRefreshing) return
        
        // Start refreshing swipe to refresh layout.
        binding.fundraiserSwipeRefreshLayout.isRefreshing = true
        
        // Refresh from delegate after 1 second.
        binding.fundraiserSwipeRefreshLayout.postDelayed({
            // The delegate is looked up when the 1000 ms delay ends, not when the pull starts.
            delegate?.onRefresh()
        }, 1000L)
    }
    
    
    // -------------------------------------------------------------------------
    // MARK: - Public methods
    // -------------------------------------------------------------------------
    
    fun updateWith(fundraiser: Fundraiser, isLoading: Boolean) {
        // Update reference to selected fundraiser.
        this.fundraiser = fundraiser
        
        // Update swipe-to-refresh layout state.
        updateSwipeToRefreshLayout(isLoading)
        
        // Update fundraiser content view with selected fundraiser.
        binding.fundraiserContentView.beginDelayedTransition(ParallelAutoTransition())
        binding.fundraiserContentView.updateWith(fundraiser)
        
        // Update visibility of views depending on loading state.
        binding.fundraiserContentView.isVisible = !isLoading
        // The indicator shows only for loading that is not driven by the swipe spinner: loading
        // during a pull hides both content and indicator and leaves the spinner visible.
        binding.fundraiserActivityIndicator.isVisible =
                isLoading && !binding.fundraiserSwipeRefreshLayout.isRefreshing
    }
}
