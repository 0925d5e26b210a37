/*
 * Hosts a scrolling detail screen with a header picture, a title, a subtitle and an expandable
 * description, and moves XML-declared children into the content card once the binding exists.
 * Every scroll change of the nested scroll view runs four update methods. Each compares the
 * on-screen y of the title or details view with the height of the status-and-toolbar container to
 * set the status bar tint, the toolbar elevation, the overlay alpha and a cross-fade between the
 * large title and the toolbar. Picture sizing waits for a layout pass because it depends on this
 * view's own height.
 */
package app.quanonex.church.common.ui

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.transition.AutoTransition
import app.quanonex.church.R
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.locationOnScreen as pointOnScreen // View has a hidden member of that name in android-all
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.useTintForLightStatusBar
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.extension.android.animation.addOnAnimationStartListener
import app.quanonex.church.common.extension.android.animation.alphaAnimator
import app.quanonex.church.common.extension.android.animation.playParallel
import app.quanonex.church.common.extension.android.animation.setDurationInMillis
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.databinding.FancyDetailViewBinding
import app.quanonex.church.model.Image

/**
 * A detail view with a header picture and a toolbar that fades in while scrolling.
 *
 * Child views declared in XML are added to the content card of the [FancyDetailView].
 */
class FancyDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    // Animations
    private var animatorSet: AnimatorSet? = null
    /**
     * Set true by the fade's start listener, and set false by its end listener or by the
     * forced-show branch; while it is true, no new fade is created.
     */
    private var isAnimating: Boolean = false

    // Views
    private val binding = FancyDetailViewBinding.inflate(layoutInflater, this, true)

    /**
     * These fields keep the values last given to their setters; the boolean flags back the public
     * getters.
     */
    private var description: String? = null
    private var hasBackButton: Boolean = false
    private var hasRightButton: Boolean = false
    private var isDescriptionVisible: Boolean = true
    private var isSubtitleVisible: Boolean = true
    /**
     * Holds the placeholder resource that was last loaded, so updateImage can skip reloading the
     * same drawable.
     */
    private var placeHolderResId: Int? = null
    private var subtitle: String? = null
    private var title: String? = null

    init {
        attrs?.let {
            // Styled attributes exist only when the view is inflated from XML; without them the
            // card keeps its layout color.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.FancyDetailView, 0, 0)

            // If contentCardBackgroundColor is not set, the card falls back to white.
            val bgColor = typedArray.getColor(R.styleable.FancyDetailView_contentCardBackgroundColor, color(R.color.white))
            binding.contentCardView.setCardBackgroundColor(bgColor)

            // The TypedArray must be recycled after reading so it can be reused.
            typedArray.recycle()
        }

        // Display updates
        binding.nestedScrollView.setOnScrollChangeListener { _, _ ->
            updateStatusBar()
            // All four updates read live screen positions, so they reflect the scroll offset that
            // triggered this callback.
            updateToolbarElevation()
            updateTransparentOverlay()
            updateTitleAndNameContainerVisibilityIfNeeded()
        }

        binding.descriptionTextView.setOnClickListener {
            // Each tap flips the description between three lines and unlimited lines.
            toggleAboutMaxLines()
        }

        // Make sure the view has been laid out before we calculate the picture height
        if (isLaidOut && !isLayoutRequested) {
            // The status bar spacer matches the activity's status bar height, or 0 when there is
            // no activity. The picture gets 55% of this view's height, so a height of 2000 gives
            // 1100 px.
            binding.statusBarView.layoutHeight = (activity?.statusBarHeight ?: 0)
            binding.pictureImageView.layoutHeight = ((height * 0.55).toInt())
            // The details panel is at least the height left below the picture plus its top margin:
            // with height 2000, margin 40 and picture 1100, the minimum is 940.
            binding.detailsNestedScrollView.minimumHeight = height + ((binding.detailsNestedScrollView.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) - binding.pictureImageView.layoutHeight
        } else {
            // Before the first layout the height is not known yet, so the same sizing is deferred
            // to the next layout pass.
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself so the sizing runs once and not on every later
                    // layout change.
                    v?.removeOnLayoutChangeListener(this)
                    binding.statusBarView.layoutHeight = (activity?.statusBarHeight ?: 0)
                    binding.pictureImageView.layoutHeight = ((height * 0.55).toInt())
                    binding.detailsNestedScrollView.minimumHeight = height + ((binding.detailsNestedScrollView.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) - binding.pictureImageView.layoutHeight
                }
            })
        }
    }

    private val activity: Activity?
        get() = context.activity

    /**
     * Screen positions at or above this container height count as being behind the app bar.
     */
    private val appBarThreshold: Int
        get() = binding.statusAndToolbarContainer.height

    /**
     * Becomes true once the top of the title text reaches the bottom edge of the app bar container
     * or moves past it.
     */
    private val appBarThresholdExceeded: Boolean
        get() = binding.titleTextView.pointOnScreen.y <= appBarThreshold

    /**
     * The comparison is strict, so the details panel must be above the threshold and not merely
     * touching it.
     */
    private val nestedScrollViewThresholdExceeded: Boolean
        get() = binding.detailsNestedScrollView.pointOnScreen.y < appBarThreshold

    // The binding is still null while it inflates its own views into this view
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // Once the binding is set, index and params apply inside the content card and not inside
        // this FrameLayout.
        if (binding?.contentCardView == null) {
            super.addView(child, index, params)
        } else {
            binding.contentCardView.addView(child, index, params)
        }
    }

    private fun setDescription(description: String?) {
        this.description = description
        binding.descriptionTextView.text = description
    }

    fun isDescriptionVisible(): Boolean {
        return isDescriptionVisible
    }

    fun setDescriptionVisible(value: Boolean) {
        isDescriptionVisible = value
        // GONE means a hidden description takes up no space in the card.
        binding.descriptionTextView.visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
        binding.subtitleTextView.text = subtitle
    }

    fun getHasBackButton(): Boolean {
        return hasBackButton
    }

    fun setHasBackButton(value: Boolean) {
        hasBackButton = value
        binding.backButtonWhiteCircleView.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun getHasRightButton(): Boolean {
        return hasRightButton
    }

    fun setHasRightButton(value: Boolean) {
        hasRightButton = value
        binding.rightButtonWhiteCircleView.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun isSubtitleVisible(): Boolean {
        return isSubtitleVisible
    }

    fun setSubtitleVisible(value: Boolean) {
        isSubtitleVisible = value
        binding.subtitleTextView.visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun setTitle(title: String?) {
        this.title = title
        binding.titleTextView.text = title
        // The same title is written to the header text and to the toolbar text, so the cross-fade
        // swaps between identical titles.
        binding.toolbarTitleTextView.text = title
    }

    private fun toggleAboutMaxLines() {
        onUiThread {
            // The delayed transition animates the text view's height change caused by the new
            // maxLines.
            beginDelayedTransition(AutoTransition())
            // Any value other than Int.MAX_VALUE, including the initial one, switches to
            // unlimited, and unlimited switches back to 3.
            binding.descriptionTextView.maxLines = if (binding.descriptionTextView.maxLines == Int.MAX_VALUE) 3 else Int.MAX_VALUE
        }
    }

    private fun updateStatusBar() {
        activity?.useTintForLightStatusBar = appBarThresholdExceeded
        // Only on API 22 is the window's status bar color also switched, to white past the
        // threshold and to transparent otherwise.
        if (Build.VERSION.SDK_INT == 22) activity?.window?.statusBarColor = color(if (appBarThresholdExceeded) R.color.white else R.color.transparent)
    }

    private fun updateTitleAndNameContainerVisibilityIfNeeded() {
        // Target alphas: past the threshold the container fades to 1 and the title to 0; otherwise
        // the reverse.
        val statusAndToolbarContainerAlpha = if (appBarThresholdExceeded) 1f else 0f
        val titleAlpha = if (appBarThresholdExceeded) 0f else 1f
        // This is an exact float comparison, so a fade stopped midway leaves the alpha off target
        // and a new fade can start.
        val statusAndToolbarContainerVisible = binding.statusAndToolbarContainer.alpha == statusAndToolbarContainerAlpha
        // For example, a title at y 150 with height 60 and a threshold of 240 gives a bottom edge
        // of 210, which is below 240, so this is true.
        val rowBottomInsideCollapsingToolbar = binding.titleTextView.pointOnScreen.y + binding.titleTextView.height < appBarThreshold

        // Title is fully behind the toolbar: stop any running animation and show the toolbar
        if (rowBottomInsideCollapsingToolbar) {
            // Listeners are removed first so that cancel and end do not run the end listener and
            // start the recursion.
            animatorSet?.removeAllListeners()
            animatorSet?.cancel()
            animatorSet?.end()
            isAnimating = false
            binding.statusAndToolbarContainer.alpha = 1f
            binding.titleTextView.alpha = 0f
        }

        // A fade starts only when the container is not already at its target alpha and no fade is
        // running.
        if (!statusAndToolbarContainerVisible && !isAnimating) {
            animatorSet = AnimatorSet().playParallel(
                binding.statusAndToolbarContainer.alphaAnimator(statusAndToolbarContainerAlpha),
                binding.titleTextView.alphaAnimator(titleAlpha)
            )
                .addOnAnimationStartListener { isAnimating = true }
                .addOnAnimationEndListener {
                    isAnimating = false
                    // The scroll may have crossed the threshold during the 300 ms fade, so the
                    // state is checked again; the recursion stops once the container alpha matches
                    // its target.
                    updateTitleAndNameContainerVisibilityIfNeeded() // Recursive
                }
                .setDurationInMillis(300L)
            animatorSet?.start()
        }
    }

    private fun updateToolbarElevation() {
        // Both the container and the toolbar get elevation once the details panel slides above the
        // app bar threshold.
        binding.statusAndToolbarContainer.elevation = if (nestedScrollViewThresholdExceeded) dimen(R.dimen.elevation_toolbar).toFloat() else 0f
        binding.toolbar.elevation = if (nestedScrollViewThresholdExceeded) dimen(R.dimen.elevation_toolbar).toFloat() else 0f
    }

    private fun updateTransparentOverlay() {
        val endLocation = binding.statusAndToolbarContainer.height.toFloat()
        // For example, with a container height of 240 and the details view at y 400, startLocation
        // is 260, so the alpha is 100/260, about 0.38; it stays 0 until the title crosses the
        // threshold.
        val startLocation = binding.detailsNestedScrollView.pointOnScreen.y + 100 - endLocation
        binding.transparentOverlay.alpha = if (appBarThresholdExceeded) 100f / startLocation else 0f
    }

    fun scrollToTop(): Boolean {
        // Returns whatever the nested scroll view's scrollToTop reports.
        return binding.nestedScrollView.scrollToTop()
    }

    fun updateImage(image: Image?, placeHolderResId: Int? = null) {
        // The picture is loaded only when fileUrl returns non-null; otherwise the current picture
        // stays in place.
        FileApiImpl.fileUrl(image?.key)?.let { fileUrl ->
            binding.pictureImageView.loadImage(fileUrl, useCache = true)
        }

        // The placeholder is visible whenever an id is passed, but it is reloaded only when the id
        // differs from the last one, so repeated calls with the same id do not reload it.
        binding.picturePlaceholderImageView.visibility = if (placeHolderResId != null) View.VISIBLE else View.GONE
        if (placeHolderResId != null && this.placeHolderResId != placeHolderResId) {
            binding.picturePlaceholderImageView.loadImage(drawable(placeHolderResId), useCache = true)
        }
        // A null id is stored as well, so passing null and then the earlier id loads that id
        // again.
        this.placeHolderResId = placeHolderResId
    }

    fun updateImage(imageUri: Uri) {
        binding.pictureImageView.loadImage(imageUri, useCache = true)
        // Showing a local Uri always hides the placeholder.
        binding.picturePlaceholderImageView.visibility = View.GONE
    }

    /**
     * Sets all three texts in one call; a null argument clears the matching text.
     */
    fun updateUI(title: String?, subtitle: String?, description: String?) {
        setTitle(title)
        setSubtitle(subtitle)
        setDescription(description)
    }
}
