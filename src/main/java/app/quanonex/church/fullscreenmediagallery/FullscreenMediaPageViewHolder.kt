/*
 * Shows one page of a fullscreen media pager: an image view that loads each item's picture through
 * Glide, and a player view that plays video through an ExoPlayer the caller passes in. updateWith
 * binds an item and picks which views show. playVideo attaches that player, picks a data source by
 * whether the item has a url or a uri, and prepares a progressive media source built by
 * getMediaSource. stopVideo stops, releases and detaches the player. The touch listener on the
 * image decides when the parent pager may take a horizontal drag.
 */
package app.quanonex.church.fullscreenmediagallery

import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.MotionEvent
import android.view.View
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.databinding.PageFullscreenMediaViewBinding
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.bumptech.glide.load.model.GlideUrl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

@SuppressLint("ClickableViewAccessibility")
class FullscreenMediaPageViewHolder(itemView: View) : BetterViewPager.ViewHolder(itemView) {

    private val binding = PageFullscreenMediaViewBinding.bind(itemView)

    init {
        // Because && binds tighter than ||, a one-finger gesture is held back from the pager only
        // when the image can scroll both right and left; with two or more pointers it always is.
        binding.fullscreenPageImageView.setOnTouchListener { v, event ->
            // While zooming with two fingers, or while the image can still scroll horizontally,
            // keep the parent pager from intercepting the gesture.
            if (event.pointerCount >= 2 || v.canScrollHorizontally(1) && binding.fullscreenPageImageView.canScrollHorizontally(-1)) { /* left direction */
                // event.action is compared unmasked, so a second finger's pointer-down and
                // pointer-up match no branch and fall through to the final true.
                when (event.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        itemView.parent.requestDisallowInterceptTouchEvent(true)
                        // Returning false lets the image view's own touch handling still get DOWN
                        // and MOVE, so zoom and pan keep working.
                        return@setOnTouchListener false
                    }
                    MotionEvent.ACTION_UP -> {
                        // Once the finger lifts, the pager may intercept again.
                        itemView.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }

            // Every other event, and any gesture outside the condition, is consumed here, so the
            // image view's own touch handling does not receive it.
            true
        }
    }

    /**
     * Built once per holder and sent by both loadVideo variants; it holds the app's versionName,
     * or "?" if the package lookup throws NameNotFoundException.
     */
    private val userAgent = run {
        val context = itemView.context
        val versionName =
            try {
                val packageName = context.packageName
                val info = context.packageManager.getPackageInfo(packageName, 0)
                info.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                "?"
            }
        "FullScreenPlayer/$versionName (Linux;Android ${Build.VERSION.RELEASE}) ExoPlayerLib/2.19.1"
    }

    /**
     * Needs a player that has not been released; stopVideo releases the one it gets, so a new
     * player is needed after it. playWhenReady starts playback once prepare finishes, and
     * seekTo(0) restarts from the beginning. url wins over uri; an item with neither leaves the
     * player attached with no new source.
     */
    fun playVideo(mediaItem: FullScreenMediaItem, player: ExoPlayer?) {
        binding.fullscreenPagePlayerView.player = player
        player?.playWhenReady = true
        player?.seekTo(0)

        when {
            mediaItem.url != null -> loadVideo(mediaItem.url, player)
            mediaItem.uri != null -> loadVideo(mediaItem.uri, player)
        }
    }

    /**
     * stop comes before release; a released player cannot be used again, and clearing the view's
     * player leaves the view without one.
     */
    fun stopVideo(player: ExoPlayer?) {
        player?.stop()
        player?.release()
        binding.fullscreenPagePlayerView.player = null
    }

    /**
     * Only the player view's visibility depends on isVideo; the image view loads for video items
     * too. url wins over uri, and an item with neither loads nothing.
     */
    fun updateWith(mediaItem: FullScreenMediaItem) {
        if (mediaItem.isVideo) {
            binding.fullscreenPagePlayerView.visibility = View.VISIBLE
        } else {
            binding.fullscreenPagePlayerView.visibility = View.GONE
        }

        when {
            mediaItem.url != null -> {
                binding.fullscreenPageImageView.loadImage(model = mediaItem.url)
            }
            mediaItem.uri != null -> {
                binding.fullscreenPageImageView.loadImage(model = mediaItem.uri)
            }
        }
    }

    /**
     * Wraps the uri in a MediaItem and returns a progressive source whose bundled extractors from
     * DefaultExtractorsFactory detect the container format. The uri must not be null, or the
     * localConfiguration!! below throws; both callers pass a uri that is not null.
     */
    private fun getMediaSource(factory: DataSource.Factory, uri: Uri?): MediaSource {
        val extractorsFactory = DefaultExtractorsFactory()
        val extractorFactory = ProgressiveMediaExtractor.Factory { BundledExtractorsAdapter(extractorsFactory) }
        val drmLock = Any()
        val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()

        // Media item for the uri without DRM, live or clipping settings
        val optionsBuilder = MediaItem.Builder()
        val mediaItem = optionsBuilder.setUri(uri).build()
        val localConfiguration = mediaItem.localConfiguration

        val drmConfiguration = localConfiguration!!.drmConfiguration
        val drmSessionManager: DrmSessionManager =
            if (drmConfiguration != null && Util.SDK_INT >= 18) {
                synchronized(drmLock) {
                    var manager: DefaultDrmSessionManager? = null
                    if (!drmConfiguration.equals(null)) {
                        manager = DefaultDrmSessionManagerProvider().get(mediaItem) as DefaultDrmSessionManager
                    }
                    manager!!
                }
            } else {
                DrmSessionManager.DRM_UNSUPPORTED
            }

        // The DRM provider lambda hands back the same manager for every media item; loads use the
        // default retry policy and the default loading check interval.
        return ProgressiveMediaSource.Factory(factory, extractorFactory, { drmSessionManager }, loadErrorHandlingPolicy, ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(mediaItem)
    }

    private fun loadVideo(uri: Uri?, player: ExoPlayer?) {
        // DefaultDataSourceFactory opens local schemes such as file and content as well as http,
        // so it suits device uris.
        val factory = DefaultDataSourceFactory(context, userAgent)
        val mediaSource = getMediaSource(factory, uri)
        player?.setMediaSource(mediaSource)
        player?.prepare()
    }

    private fun loadVideo(glideUrl: GlideUrl?, player: ExoPlayer?) {
        if (glideUrl == null) return

        // Turns the Glide model's URL string back into a Uri that ExoPlayer can open.
        val uri = Uri.parse(glideUrl.toStringUrl())

        // An HTTP-only data source that sends the same user agent.
        val factory =
            DefaultHttpDataSource.Factory().apply {
                setUserAgent(this@FullscreenMediaPageViewHolder.userAgent)
            }

        val mediaSource = getMediaSource(factory, uri)
        player?.setMediaSource(mediaSource)
        player?.prepare()
    }
}
