/*
 * Shows one image or video thumbnail in a frame, with optional play and delete buttons, and passes
 * taps to caller-set listeners along with the current item. A screen or adapter calls updateUI
 * with an item and an ImageSizeType. The view then stores the item, sets its own height and the
 * image view's height through ImageSizeDeterminator, and starts a Glide load through the loadImage
 * extension. It keeps the RequestManager from that load so prepareForReuse can clear the picture
 * before the view is bound again.
 */
package app.quanonex.church.common.ui.media

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.screenWidthInPixels
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.databinding.ImageOrVideoButtonBinding
import app.quanonex.church.model.Image
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.Video
import app.quanonex.church.model.imageUrl
import app.quanonex.church.model.url
import app.quanonex.church.model.isVideo
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import kotlin.jvm.JvmOverloads

class ImageOrVideoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Binding

    private val binding = ImageOrVideoButtonBinding.inflate(layoutInflater, this, true)

    // State

    var showPlayButton = true
        set(value) {
            // The play button's visibility depends on both this flag and the current item, so
            // setting the flag before any item is bound keeps the button hidden until updateUI
            // runs.
            field = value
            binding.imageOrVideoPlayButton.isVisible = value && isVideo()
        }

    /**
     * This property is backed directly by the delete button's visibility, so there is no separate
     * field to keep in sync.
     */
    var isDeleteButtonVisible: Boolean
        get() = binding.imageOrVideoDeleteButton.isVisible
        set(value) {
            binding.imageOrVideoDeleteButton.isVisible = value
        }

    // Listeners

    var onImageOrVideoButtonClickedListener: ((imageOrVideo: ImageOrVideo) -> Unit)? = null
    var onDeleteImageOrVideoButtonClickedListener: ((imageOrVideo: ImageOrVideo) -> Unit)? = null

    // Content

    private var imageOrVideo: ImageOrVideo? = null

    /**
     * The width is fixed at construction as the screen width minus dp(32); every height
     * calculation in updateUI uses it. For example, if dp(32) is 96px on a 1080px screen, heights
     * are computed from 984px.
     */
    private val viewWidth = screenWidthInPixels - dp(32)
    /**
     * Holds the Glide manager returned by the latest load. It is null until a load starts, and it
     * becomes null again for an item that is none of the three loadable kinds.
     */
    private var requestManager: RequestManager? = null

    // Utils

    private fun isVideo() =
        imageOrVideo?.isVideo == true

    // Init

    init {
        val isVideoOrImage = context.getString(
            if (isVideo()) R.string.content_description_delete_video else R.string.content_description_delete_image
        )

        // Clips drawn content to the image view's outline rather than its rectangular bounds.
        binding.imageOrVideoImageView.clipToOutline = true

        binding.imageOrVideoImageView.setOnClickListener {
            // Taps are ignored before any item is bound, or after updateUI has been given null.
            imageOrVideo?.let {
                onImageOrVideoButtonClickedListener?.invoke(it)
            }
        }
        binding.imageOrVideoDeleteButton.setOnClickListener {
            imageOrVideo?.let {
                onDeleteImageOrVideoButtonClickedListener?.invoke(it)
            }
        }
        binding.imageOrVideoDeleteButton.contentDescription = isVideoOrImage
    }

    // UI updates

    fun prepareForReuse() {
        // Passes the last RequestManager to the clear extension with animation off, so a recycled
        // view doesn't keep showing the previous picture.
        binding.imageOrVideoImageView.clear(requestManager, animate = false)
    }

    fun updateUI(imageOrVideo: ImageOrVideo?, imageSizeType: ImageSizeType, isVisible: Boolean) {
        this.imageOrVideo = imageOrVideo
        // Assigning the isVisible parameter here shows or hides the whole frame.
        this.isVisible = isVisible
        // The play button is refreshed before the early returns, so it is right even for null or
        // hidden items.
        binding.imageOrVideoPlayButton.isVisible = showPlayButton && isVideo()
        // With no item, or a hidden view, no sizing or loading happens, and the previous height
        // and picture stay in place.
        if (imageOrVideo == null) return
        if (!isVisible) return
        prepareForReuse()

        val determinator = ImageSizeDeterminator(widthOfImage = imageOrVideo.width, heightOfImage = imageOrVideo.height)
        // Example with viewWidth 984 and a 2000x1000 image: FULL and SQUARE both give 984 / 2 =
        // 492. A 1000x2000 image gives FULL 984 / 0.75 = 1312 and SQUARE 984. SMALL collapses the
        // view to zero height.
        val viewHeight = when (imageSizeType) {
            ImageSizeType.FULL -> determinator.proportionalHeightMax(viewWidth)
            ImageSizeType.SQUARE -> determinator.proportionalHeightGallery(viewWidth)
            ImageSizeType.SMALL -> dp(0)
            ImageSizeType.NORMAL -> dp(200)
        }
        layoutHeight = (viewHeight)
        binding.imageOrVideoImageView.layoutHeight = (layoutHeight)
        // The panorama marker shows only for SMALL and NORMAL, whose heights do not follow the
        // picture's shape.
        binding.imageOrVideoPanoramaImageView.isVisible =
            determinator.isPanorama && imageSizeType !in listOf(ImageSizeType.FULL, ImageSizeType.SQUARE)

        // The load starts immediately only when the view's layout is settled; otherwise it waits
        // for the next layout pass, so it runs after the new height is applied.
        if (isLaidOut && !isLayoutRequested) {
            // Images and videos load their url or imageUrl with a cross-fade, while local items
            // load from their uri without one.
            requestManager = when (imageOrVideo) {
                is Image -> binding.imageOrVideoImageView.loadImage(imageOrVideo.url, transformation = CenterCrop(), crossFade = true)
                is Video -> binding.imageOrVideoImageView.loadImage(imageOrVideo.imageUrl, transformation = CenterCrop(), crossFade = true)
                is LocalImageOrVideo -> binding.imageOrVideoImageView.loadImage(imageOrVideo.uri, transformation = CenterCrop())
                else -> null
            }
        } else {
            // Load only once the view has been laid out
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so only the first layout change after
                    // this call triggers a load. It loads the item captured from this call's
                    // parameter.
                    view.removeOnLayoutChangeListener(this)
                    requestManager = when (imageOrVideo) {
                        is Image -> binding.imageOrVideoImageView.loadImage(imageOrVideo.url, transformation = CenterCrop(), crossFade = true)
                        is Video -> binding.imageOrVideoImageView.loadImage(imageOrVideo.imageUrl, transformation = CenterCrop(), crossFade = true)
                        is LocalImageOrVideo -> binding.imageOrVideoImageView.loadImage(imageOrVideo.uri, transformation = CenterCrop())
                        else -> null
                    }
                }
            })
        }
    }
}
