package app.quanonex.church.fullscreenmediagallery

import adapter.ActivityResultCallback
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.MotionEvent
import android.view.View
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.widget.recyclerview.getContext
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.databinding.PageFullscreenMediaViewBinding
import collection.HeaderMap
import collection.StreamKeyList
import datasource.DataSourceFactory
import datasource.DefaultHttpDataSourceFactory
import drm.DefaultDrmSessionManager
import drm.DrmSessionManager
import drmfactory.DrmSessionManagerFactory
import extractor.DefaultExtractorsFactory
import com.bumptech.glide.load.model.GlideUrl
import java.util.Collections
import player.DrmConfigHolder
import player.DrmConfiguration
import player.LiveConfiguration
import player.LocalConfiguration
import player.MediaItem
import player.MediaItemBuilder
import player.MediaItemOptions
import player.MediaMetadata
import player.Player
import player.Tracks
import policy.DefaultLoadErrorHandlingPolicy
import source.MediaSource
import upstream.DefaultDataSourceFactory
import util.Assertions
import util.Util

@SuppressLint("ClickableViewAccessibility")
class FullscreenMediaPageViewHolder(itemView: View) : BetterViewPager.ViewHolder(itemView) {

    private val binding = PageFullscreenMediaViewBinding.bind(itemView)

    init {
        binding.fullscreenPageImageView.setOnTouchListener { v, event ->
            // While zooming with two fingers, or while the image can still scroll horizontally,
            // keep the parent pager from intercepting the gesture.
            if (event.pointerCount >= 2 || v.canScrollHorizontally(1) && binding.fullscreenPageImageView.canScrollHorizontally(-1)) { /* left direction */
                when (event.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        itemView.parent.requestDisallowInterceptTouchEvent(true)
                        return@setOnTouchListener false
                    }
                    MotionEvent.ACTION_UP -> {
                        itemView.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }

            true
        }
    }

    private val userAgent = run {
        val context = getContext()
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

    fun playVideo(mediaItem: FullScreenMediaItem, player: Player?) {
        player?.stop()
        player?.release()

        binding.fullscreenPagePlayerView.player = player
        player?.playWhenReady = true
        player?.seekTo(0)

        when {
            mediaItem.getUrl() != null -> loadVideo(mediaItem.getUrl(), player)
            mediaItem.uri != null -> loadVideo(mediaItem.uri, player)
        }
    }

    fun stopVideo(player: Player?) {
        player?.stop()
        player?.release()
        binding.fullscreenPagePlayerView.player = null
    }

    fun updateWith(mediaItem: FullScreenMediaItem) {
        if (mediaItem.isVideo) {
            binding.fullscreenPagePlayerView.visibility = View.VISIBLE
        } else {
            binding.fullscreenPagePlayerView.visibility = View.GONE
        }

        when {
            mediaItem.getUrl() != null -> {
                binding.fullscreenPageImageView.loadImage(url = mediaItem.getUrl())
            }
            mediaItem.uri != null -> {
                binding.fullscreenPageImageView.loadImage(uri = mediaItem.uri)
            }
        }
    }

    private fun getMediaSource(factory: DataSourceFactory, uri: Uri?): MediaSource {
        val extractorsFactory = DefaultExtractorsFactory()
        val extractorFactory = ActivityResultCallback(extractorsFactory, 4)
        val drmLock = Any()
        val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy(9)

        // Media item for the uri without DRM, live or clipping settings
        val optionsBuilder = MediaItemBuilder()
        val drmBuilder = DrmConfigHolder()
        drmBuilder.requestHeaders = HeaderMap.EMPTY
        val noTrackTypes = StreamKeyList.EMPTY
        drmBuilder.trackTypes = noTrackTypes
        val streamKeys: List<Nothing> = Collections.emptyList()
        val tracks = Tracks.EMPTY
        Assertions.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null)
        val localConfiguration =
            if (uri != null) {
                LocalConfiguration(
                    uri,
                    null,
                    if (drmBuilder.scheme != null) DrmConfiguration(drmBuilder) else null,
                    null,
                    streamKeys,
                    null,
                    noTrackTypes
                )
            } else {
                null
            }
        val mediaItem = MediaItem(
            "",
            MediaItemOptions(optionsBuilder),
            localConfiguration,
            LiveConfiguration(
                -9223372036854775807L,
                -9223372036854775807L,
                -9223372036854775807L,
                -3.4028235E38f,
                -3.4028235E38f
            ),
            MediaMetadata.EMPTY,
            tracks
        )

        val drmConfiguration = localConfiguration!!.drmConfiguration
        val drmSessionManager: DrmSessionManager =
            if (drmConfiguration != null && Util.SDK_INT >= 18) {
                synchronized(drmLock) {
                    var manager: DefaultDrmSessionManager? = null
                    if (!drmConfiguration.equals(null)) {
                        manager = DrmSessionManagerFactory.create(drmConfiguration)
                    }
                    manager!!
                }
            } else {
                DrmSessionManager.UNSUPPORTED
            }

        return MediaSource(mediaItem, factory, extractorFactory, drmSessionManager, loadErrorHandlingPolicy)
    }

    private fun loadVideo(uri: Uri?, player: Player?) {
        val factory = DefaultDataSourceFactory(getContext(), userAgent)
        val mediaSource = getMediaSource(factory, uri)
        player?.setMediaSource(mediaSource)
        player?.prepare()
    }

    private fun loadVideo(glideUrl: GlideUrl?, player: Player?) {
        if (glideUrl == null) return

        val uri = Uri.parse(glideUrl.toStringUrl())

        val factory =
            DefaultHttpDataSourceFactory(0).apply {
                userAgent = this@FullscreenMediaPageViewHolder.userAgent
            }

        val mediaSource = getMediaSource(factory, uri)
        player?.setMediaSource(mediaSource)
        player?.prepare()
    }
}
