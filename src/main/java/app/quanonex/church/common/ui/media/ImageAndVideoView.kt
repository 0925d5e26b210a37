/*
 * Lays out up to five media buttons in two rows for a list of images or videos, and sends their
 * clicks to callbacks set by the caller. setImagesAndVideos stores the list and runs updateUI,
 * which uses the item count to give each button an item, a size type and a condition. When the
 * list is longer than MAX_NUMBER_OF_VISIBLE_MEDIA, an overlay shows a "+N" count, and tapping it
 * reports the item at index 3. The isEditable and showPlayButton setters push their value to every
 * button at once.
 */
package app.quanonex.church.common.ui.media

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.Keep
import androidx.core.view.isVisible
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.ui.transition.ChangeBoundsTransition
import app.quanonex.church.databinding.ImageAndVideoViewBinding
import app.quanonex.church.model.ImageOrVideo

/**
 * Show images and videos in a grid.
 */
class ImageAndVideoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttribute: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttribute) {
    private var imagesAndVideos = emptyList<ImageOrVideo>()
    /**
     * Setting this reaches all buttons at once, but a later updateUI sets the fifth button's
     * delete button again from the item count.
     */
    var isEditable = true
        set(value) {
            field = value
            mediaButtons.forEach { it.isDeleteButtonVisible = value }
        }
    var showPlayButton = true
        set(value) {
            field = value
            mediaButtons.forEach { it.showPlayButton = value }
        }
    var onDeleteImageOrVideoButtonClicked: ((ImageOrVideo) -> Unit)? = null
    var onImageOrVideoButtonClicked: ((ImageOrVideo) -> Unit)? = null
    /**
     * Called with the last visible image or video when there are more attachments than can be shown.
     */
    var onShowMoreImagesOrVideosButtonClicked: ((ImageOrVideo) -> Unit)? = null

    private val binding = ImageAndVideoViewBinding.inflate(layoutInflater, this, true)
    /**
     * The buttons are in binding order; the setters and init walk this list, while updateUI
     * addresses each button directly.
     */
    private val mediaButtons: List<ImageOrVideoButton> by lazy {
        listOf(binding.firstMediaButton, binding.secondMediaButton, binding.thirdMediaButton, binding.fourthMediaButton, binding.fifthMediaButton)
    }
    private val numberOfAttachments get() = imagesAndVideos.size
    /**
     * True from five items on; with exactly four, all items fit and no overlay appears.
     */
    private val hasExceededMaxNumberOfVisibleAttachments get() = numberOfAttachments > MAX_NUMBER_OF_VISIBLE_MEDIA
    /**
     * The item at index 3, or null when the list has fewer than four items.
     */
    private val lastVisibleImageOrVideo
        get() = imagesAndVideos.getOrNull(MAX_NUMBER_OF_VISIBLE_MEDIA - 1)

    init {
        mediaButtons.forEach { mediaButton ->
            mediaButton.onImageOrVideoButtonClickedListener = { onImageOrVideoButtonClicked?.invoke(it) }
        }
        mediaButtons.forEach { mediaButton ->
            mediaButton.onDeleteImageOrVideoButtonClickedListener = { onDeleteImageOrVideoButtonClicked?.invoke(it) }
        }

        binding.lastImageOverlayView.setOnClickListener {
            // The overlay is only made visible when the list has more than four items, so index 3
            // then exists and the non-null assertion holds.
            onShowMoreImagesOrVideosButtonClicked?.invoke(lastVisibleImageOrVideo!!)
        }
    }

    fun prepareForReuse() {
        mediaButtons.forEach { it.prepareForReuse() }
    }

    fun setImagesAndVideos(imagesAndVideos: List<ImageOrVideo>, animated: Boolean = false) {
        this.imagesAndVideos = imagesAndVideos

        updateUI(animated)
    }

    /**
     * Picks a size from position and count: one item gets FULL; two items get NORMAL for both;
     * with three or more, index 0 is SQUARE, index 1 NORMAL and later indices SMALL. For example,
     * five items give SQUARE, NORMAL, SMALL, SMALL, SMALL.
     */
    private fun imageSizeType(index: Int) =
        when {
            index == 0 && numberOfAttachments == 1 -> ImageSizeType.FULL
            index == 0 && numberOfAttachments > 2 -> ImageSizeType.SQUARE
            index > 1 -> ImageSizeType.SMALL
            else -> ImageSizeType.NORMAL
        }

    @SuppressLint("SetTextI18n")
    private fun updateUI(animated: Boolean) {
        // An empty list hides the whole view with GONE, but the buttons below are still updated
        // with null items.
        visibility = if (imagesAndVideos.isNotEmpty()) View.VISIBLE else View.GONE
        // The transition starts before any child changes, so this pass's bound changes are
        // animated.
        if (animated) {
            beginDelayedTransition(ChangeBoundsTransition())
        }

        val maxImageOrVideo = imagesAndVideos.getOrNull(0)
        val maxVideo = imagesAndVideos.getOrNull(1)
        val minVideo = imagesAndVideos.getOrNull(2)
        binding.firstMediaButton.updateUI(
            maxImageOrVideo,
            imageSizeType(0),
            true,
        )
        binding.secondMediaButton.updateUI(
            maxVideo,
            imageSizeType(1),
            numberOfAttachments == 2,
        )
        binding.thirdMediaButton.updateUI(
            maxVideo,
            imageSizeType(2),
            numberOfAttachments in listOf(3, 4) || hasExceededMaxNumberOfVisibleAttachments,
        )
        binding.fourthMediaButton.updateUI(
            minVideo,
            imageSizeType(3),
            numberOfAttachments in listOf(3, 4) || hasExceededMaxNumberOfVisibleAttachments,
        )
        binding.fifthMediaButton.updateUI(
            lastVisibleImageOrVideo,
            imageSizeType(4),
            numberOfAttachments == 4 || hasExceededMaxNumberOfVisibleAttachments,
        )
        // Runs after the fifth button's updateUI and replaces the value the isEditable setter gave
        // it; with more than four items this delete button stays hidden even when editable.
        binding.fifthMediaButton.isDeleteButtonVisible = isEditable && !hasExceededMaxNumberOfVisibleAttachments
        // Hide or show second row.
        binding.secondRow.apply {
            // Reads the visibility that the earlier updateUI calls left on the three lower
            // buttons, so it must come after them.
            visibility = if (binding.thirdMediaButton.isVisible || binding.fourthMediaButton.isVisible || binding.fifthMediaButton.isVisible) View.VISIBLE else View.GONE
            // A hidden row is also given a height of 0, and a shown row gets WRAP_CONTENT again.
            layoutHeight = (if (visibility == View.VISIBLE) ViewGroup.LayoutParams.WRAP_CONTENT else 0)
        }
        binding.lastImageOverlayView.isVisible = hasExceededMaxNumberOfVisibleAttachments
        binding.numberOfRemainingImagesOrVideos.isVisible = hasExceededMaxNumberOfVisibleAttachments
        // Set even while hidden; with six items the text is "+2", and with four or fewer it is not
        // visible.
        binding.numberOfRemainingImagesOrVideos.text = "+${imagesAndVideos.size - MAX_NUMBER_OF_VISIBLE_MEDIA}"
        // Asks for a new layout of the first row after its buttons have changed.
        binding.firstRow.requestLayout()
    }

    @Keep
    companion object {
        const val MAX_NUMBER_OF_VISIBLE_MEDIA = 4
    }
}
