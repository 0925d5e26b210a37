/*
 * Acts as both data source and delegate of a BetterViewPager whose pages are the media view models
 * that dataSource returns. Selecting a page, or first binding the current page, stops any running
 * video. It then creates a fresh ExoPlayer only if that page's item is a video and its view holder
 * can be found. player and playingPage together record the single page that owns the player.
 * stopVideo clears both, and it runs on pause, before each new playback and before navigating
 * back. The parameters are parsed lazily, once, from a JSON intent extra.
 */
package app.quanonex.church.fullscreenmediagallery

import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.common.ui.transition.FadeActivityTransition
import app.quanonex.church.databinding.ViewFullscreenMediaGalleryBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.launch

/**
 * Full-screen gallery of the photos and videos of a post (or fundraiser): photos zoom, the video of
 * the current page plays; the toolbar can download the current item when that is allowed.
 */
class FullscreenMediaGalleryActivity : DonkeyBaseActivity(), FullscreenMediaGalleryView,
    BetterViewPager.DataSource, BetterViewPager.Delegate {

    private lateinit var binding: ViewFullscreenMediaGalleryBinding
    override lateinit var dataSource: FullscreenMediaGalleryView.DataSource
    override lateinit var delegate: FullscreenMediaGalleryView.Delegate

    /**
     * Built anew for each video page in playVideoIfNeeded and set back to null in stopVideo.
     */
    private var player: ExoPlayer? = null
    /**
     * Index of the page that was handed the player. Null means nothing plays, which is what lets
     * prepareViewHolderForDisplay start playback for the current page.
     */
    private var playingPage: Int? = null

    /**
     * Parsed on first access only. A missing extra gives null, and malformed JSON also gives null,
     * with the exception printed instead of thrown.
     */
    override val parameters: FullScreenMediaGalleryParameters? by lazy {
        val json = intent?.getStringExtra("parameters")
        try {
            json?.let { getMoshi().adapter(FullScreenMediaGalleryParameters::class.java).fromJson(it) }
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * Read from dataSource on every access, so counts and items always follow what the data source
     * returns at that moment.
     */
    private val viewModels get() = dataSource.viewModels()

    override fun onCreate() {
        super.onCreate()
        binding = ViewFullscreenMediaGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_close, "", null)

        binding.viewPager.dataSource = this
        binding.viewPager.delegate = this
        // Jumps without animation to the item chosen by the caller, before the title is first set
        // from currentPage.
        binding.viewPager.scrollToPageAtIndex(dataSource.selectedMediaItemIndex(), false)
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The download action only exists when the data source allows it, so it never shows for
        // items that can't be downloaded.
        if (dataSource.canDownload()) {
            menu.add(Menu.NONE, R.id.action_download_media, Menu.NONE, R.string.downloading_description)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.action_download_media -> downloadCurrentMediaItem()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onPause() {
        super.onPause()
        stopVideo()
    }

    override fun navigateBack() {
        stopVideo()
        finish(FadeActivityTransition)
    }

    private fun downloadCurrentMediaItem() {
        // Gives up silently when the current page has no item, or the item lacks a key or a URL.
        val mediaItem = viewModels.getOrNull(binding.viewPager.currentPage)?.mediaItem ?: return
        val key = mediaItem.key ?: return
        val url = mediaItem.url?.toStringUrl() ?: return
        // The last path segment of the key becomes the file name; for example, a key of
        // a/b/photo.jpg yields photo.jpg.
        launch { askPermissionDownloadAndShowToast(key.substringAfterLast('/'), url) }
    }

    private fun playVideoIfNeeded(position: Int) {
        // Stopping first means at most one player exists at a time, even when the same page is
        // selected again.
        stopVideo()
        val mediaItem = viewModels.getOrNull(position)?.mediaItem ?: return
        if (!mediaItem.isVideo) return
        // If the page's view holder isn't available yet, nothing plays and playingPage stays null,
        // so a later bind can retry.
        val viewHolder = binding.viewPager.findViewHolder(position) as? FullscreenMediaPageViewHolder ?: return
        player = ExoPlayer.Builder(this).build()
        playingPage = position
        viewHolder.playVideo(mediaItem, player)
    }

    private fun stopVideo() {
        // The page's view holder is asked to stop the player when it can be found. When it can't,
        // the player is released here directly. Both fields are reset either way.
        val page = playingPage ?: return
        (binding.viewPager.findViewHolder(page) as? FullscreenMediaPageViewHolder)?.stopVideo(player)
            ?: player?.release()
        player = null
        playingPage = null
    }

    // region BetterViewPager

    override fun numberOfPages(viewPager: BetterViewPager) = viewModels.size

    /**
     * Falls back to the position when the item or its id is missing.
     */
    override fun stableIdForPageAt(viewPager: BetterViewPager, position: Int): Long =
        viewModels.getOrNull(position)?.id?.toLong() ?: position.toLong()

    /**
     * Every page uses the same layout, so every holder is a FullscreenMediaPageViewHolder.
     */
    override fun viewTypeForPageAt(viewPager: BetterViewPager, position: Int) = R.layout.page_fullscreen_media_view

    override fun viewHolderForItemView(viewPager: BetterViewPager, itemView: View, viewType: Int): BetterViewPager.ViewHolder =
        FullscreenMediaPageViewHolder(itemView)

    override fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: BetterViewPager.ViewHolder, position: Int) {
        val mediaItem = viewModels.getOrNull(position)?.mediaItem ?: return
        (viewHolder as? FullscreenMediaPageViewHolder)?.updateWith(mediaItem)
        // Starts playback for the current page when nothing is playing yet, as on first display.
        // Posting defers the call until after this bind, so findViewHolder can return the holder
        // being prepared here.
        if (position == viewPager.currentPage && playingPage == null) viewPager.post { playVideoIfNeeded(position) }
    }

    override fun onPageSelected(viewPager: BetterViewPager, position: Int) {
        playVideoIfNeeded(position)
        updateUI(false)
    }

    // endregion

    override fun updateUI(animated: Boolean) {
        // Shows a counter only for more than one item. currentPage is zero-based, so the third of
        // five pages reads 3/5.
        title = if (viewModels.size > 1) "${binding.viewPager.currentPage + 1}/${viewModels.size}" else ""
    }
}
