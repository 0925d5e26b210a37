/*
 * A FrameLayout that shows a header picture above a scrolling content card with a title, a
 * subtitle and a collapsible description, and drives chrome views that the host assigns (arrow
 * buttons, status bar view, toolbar container) from the scroll position. Each scroll change stores
 * the offset and then runs the same five updates as updateToolbarVisibilityIfNeeded, in the same
 * order: arrow translation, status bar tint, toolbar elevation, overlay alpha, and the crossfade
 * between the title and the toolbar. These updates compare on-screen y positions against the
 * height of statusAndToolbarContainer, so the host must set the chrome views and call
 * updateHeights for them to take effect. Children added after inflation are placed inside the
 * content card.
 */
package app.quanonex.church.user.detail

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.withStyledAttributes
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import app.quanonex.church.R
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.locationOnScreen as pointOnScreen // View has a hidden member of that name in android-all
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.useTintForLightStatusBar
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.extension.android.animation.addOnAnimationStartListener
import app.quanonex.church.common.extension.android.animation.playParallel
import app.quanonex.church.common.extension.android.animation.setDurationInMillis
import app.quanonex.church.common.extension.android.animation.alphaAnimator
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.databinding.FancyUserDetailViewBinding
import app.quanonex.church.model.Image
import com.bumptech.glide.RequestManager

class FancyUserDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block, so the layout is already inflated and attached when the
     * listeners below are set.
     */
    private val binding = FancyUserDetailViewBinding.inflate(layoutInflater, this, true)

    private var requestManager: RequestManager? = null
    /**
     * Last offset reported by the nested scroll view; read by updateArrowButtonsPosition and reset
     * to 0 in prepareForReuse.
     */
    private var newScrollY: Int = 0

    /**
     * Set by the crossfade's start and end callbacks; while true, no second crossfade is started.
     */
    private var isAnimating = false
    private var animatorSet: AnimatorSet? = null

    /**
     * Last placeholder resource that was loaded, so updateImage skips reloading the same one.
     */
    private var placeHolderResId: Int? = null

    /**
     * Views that move upward with the content as it scrolls.
     */
    var arrowButtons = emptyList<View>()
    var statusAndToolbarContainer: View? = null
    var statusBarView: View? = null
    var toolbar: View? = null

    var isSubtitleVisible: Boolean = true
        set(value) {
            field = value
            binding.subtitleTextView.isVisible = value
        }

    var isDescriptionVisible: Boolean = true
        set(value) {
            field = value
            binding.descriptionTextView.isVisible = value
        }

    init {
        attrs?.let {
            // Read only when attributes are supplied; the card background falls back to
            // R.color.background.
            context.withStyledAttributes(it, R.styleable.FancyUserDetailView) {
                val cardBackgroundColor = getColor(
                    R.styleable.FancyUserDetailView_contentCardBackgroundColor,
                    color(R.color.background)
                )
                binding.contentCardView.setCardBackgroundColor(cardBackgroundColor)
            }
        }

        // The offset is stored before the updates run because updateArrowButtonsPosition reads it.
        binding.nestedScrollView.setOnScrollChangeListener { scrollY, _ ->
            newScrollY = scrollY
            updateArrowButtonsPosition()
            updateStatusBar()
            updateToolbarElevation()
            updateTransparentOverlay()
            updateTitleAndNameContainerVisibilityIfNeeded()
        }

        binding.descriptionTextView.setOnClickListener {
            toggleAboutMaxLines()
        }
    }

    private val activity: Activity?
        get() = context.activity

    /**
     * When no container is set this is 0, so the thresholds compare against the top of the screen.
     */
    private val appBarThreshold: Int
        get() = statusAndToolbarContainer?.height ?: 0

    /**
     * True once the title's top reaches the container's bottom edge, e.g. a title at y=150 under a
     * 200px container.
     */
    private val appBarThresholdExceeded: Boolean
        get() = binding.titleTextView.pointOnScreen.y <= appBarThreshold

    private val nestedScrollViewThresholdExceeded: Boolean
        get() = binding.detailsNestedScrollView.pointOnScreen.y < appBarThreshold

    //region Animation

    fun updateArrowButtonsPosition() {
        // Arrows move only while every one of them is fully transparent; if any arrow is visible,
        // none moves. With newScrollY 120 each arrow gets translationY -120, so it tracks the
        // content.
        if (arrowButtons.any { it.alpha > 0f }) return
        arrowButtons.forEach {
            if (newScrollY == 0) {
                it.translationY = 0f
            } else {
                it.translationY = -newScrollY.toFloat()
            }
        }
    }

    /**
     * Example: parentHeight 2000 gives a 1100px picture, and with a 40px top margin the details
     * view's minimum height is 2000 + 40 - 1100 = 940.
     */
    fun updateHeights(parentHeight: Int) {
        statusBarView?.layoutHeight = (activity?.statusBarHeight ?: 0)
        binding.pictureImageView.layoutHeight = ((parentHeight * IMAGE_HEIGHT_RATIO).toInt())

        binding.detailsNestedScrollView.apply {
            val margin = (layoutParams as? MarginLayoutParams)?.topMargin ?: 0
            minimumHeight = parentHeight + margin - binding.pictureImageView.layoutHeight
        }
    }

    private fun updateStatusBar() {
        activity?.useTintForLightStatusBar = appBarThresholdExceeded

        // Only API 22 also changes the window status bar colour; other levels rely on the tint
        // flag alone.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            activity?.window?.statusBarColor = if (appBarThresholdExceeded) {
                color(R.color.background)
            } else {
                color(R.color.backgroundOverlay)
            }
        }
    }

    private fun updateTitleAndNameContainerVisibilityIfNeeded() {
        val statusAndToolbarContainerAlphaValue = if (appBarThresholdExceeded) 1f else 0f
        val titleTextViewAlphaValue = if (appBarThresholdExceeded) 0f else 1f
        // True when the container alpha already equals its target, in which case no animation
        // starts below.
        val hasValueChanged = statusAndToolbarContainer?.alpha == statusAndToolbarContainerAlphaValue

        // Fix invisible statusAndToolbarContainer
        if (binding.titleTextView.pointOnScreen.y + binding.titleTextView.height < appBarThreshold) {
            // Listeners are removed before cancel and end, so the end callback cannot re-enter
            // this method, and the final alphas are then set directly.
            animatorSet?.run {
                removeAllListeners()
                cancel()
                end()
            }
            isAnimating = false
            statusAndToolbarContainer?.alpha = 1f
            binding.titleTextView.alpha = 0f
        }

        if (hasValueChanged || isAnimating) return
        // Over 300 ms the container fades to its target and the title fades the opposite way. The
        // end listener calls this method again, so if the threshold flipped during the fade a new
        // fade follows. This path requires statusAndToolbarContainer to be non-null.
        animatorSet = AnimatorSet()
            .playParallel(
                statusAndToolbarContainer!!.alphaAnimator(statusAndToolbarContainerAlphaValue),
                binding.titleTextView.alphaAnimator(titleTextViewAlphaValue)
            )
            .addOnAnimationStartListener { isAnimating = true }
            .addOnAnimationEndListener {
                isAnimating = false
                updateTitleAndNameContainerVisibilityIfNeeded()
            }
            .setDurationInMillis(300)?.also { set ->
                set.start()
            }
    }

    /**
     * Elevation is applied once the details view's top passes strictly above the container's
     * bottom; otherwise both views are flat.
     */
    private fun updateToolbarElevation() {
        statusAndToolbarContainer?.elevation =
            if (nestedScrollViewThresholdExceeded) dimen(R.dimen.elevation_toolbar).toFloat() else 0f
        toolbar?.elevation =
            if (nestedScrollViewThresholdExceeded) dimen(R.dimen.elevation_toolbar).toFloat() else 0f
    }

    private fun updateTransparentOverlay() {
        val topBarTitleBottomY = statusAndToolbarContainer?.height?.toFloat() ?: 0f
        val titleBottomY = binding.detailsNestedScrollView.pointOnScreen.y + 100f
        // Zero until the title threshold is passed, then 100 / (detailsY + 100 - containerHeight);
        // e.g. a 200px container and details at y=300 give 100 / 200 = 0.5.
        val alphaDelta = if (appBarThresholdExceeded) 100f / (titleBottomY - topBarTitleBottomY) else 0f
        binding.transparentOverlay.alpha = alphaDelta
    }

    //endregion

    //region Public
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // The binding is still null while the layout is being inflated into this view
        if (binding?.contentCardView == null) {
            super.addView(child, index, params)
        } else {
            // After inflation, children from XML or from code go inside the card.
            binding.contentCardView.addView(child, index, params)
        }
    }

    /**
     * Restores scroll and title state for reuse; the picture load is cleared through the last
     * stored request manager.
     */
    fun prepareForReuse() {
        newScrollY = 0
        binding.pictureImageView.clear(requestManager)
        binding.titleTextView.alpha = 1F
        binding.nestedScrollView.scrollToTop()
    }

    fun updateImage(image: Image?, placeHolderResId: Int? = null) {
        // The picture loads only when fileUrl returns non-null for the key; otherwise the previous
        // picture stays.
        FileApiImpl.fileUrl(image?.key)?.let {
            requestManager = binding.pictureImageView.loadImage(it, crossFade = true)
        }

        binding.picturePlaceholderImageView.isVisible = placeHolderResId != null
        // The placeholder is reloaded only when its id differs from the last one; a null id just
        // hides the view.
        if (placeHolderResId != null && this.placeHolderResId != placeHolderResId) {
            binding.picturePlaceholderImageView.loadImage(
                model = drawable(placeHolderResId), crossFade = true
            )
        }
        // Stored even when null, so passing the same id again after a null reloads it.
        this.placeHolderResId = placeHolderResId
    }

    private fun toggleAboutMaxLines() = onUiThread {
        beginDelayedTransition(AutoTransition())
        // Toggles between unlimited lines and 3 lines; any other limit first becomes unlimited.
        val maxLines = if (binding.descriptionTextView.maxLines == Int.MAX_VALUE) 3 else Int.MAX_VALUE
        binding.descriptionTextView.maxLines = maxLines
    }

    /**
     * Applies the scroll-dependent state without a scroll event, e.g. after the chrome views or
     * heights change.
     */
    fun updateToolbarVisibilityIfNeeded() {
        updateArrowButtonsPosition()
        updateStatusBar()
        updateToolbarElevation()
        updateTransparentOverlay()
        updateTitleAndNameContainerVisibilityIfNeeded()
    }

    fun updateUI(
        title: String?,
        subtitle: String?,
        description: String?
    ) {
        binding.titleTextView.text = title
        binding.subtitleTextView.text = subtitle
        binding.descriptionTextView.text = description
    }

    fun updateImage(imageUri: Uri) {
        // The returned request manager isn't stored, so prepareForReuse clears with the one from
        // the last key-based load.
        binding.pictureImageView.loadImage(imageUri, crossFade = true)
        binding.picturePlaceholderImageView.isVisible = false
    }

    //endregion

    companion object {
        /**
         * Picture height as a fraction of the parent height, applied in updateHeights.
         */
        const val IMAGE_HEIGHT_RATIO = 0.55
    }

}
