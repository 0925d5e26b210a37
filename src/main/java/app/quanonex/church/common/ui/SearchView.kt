/*
 * Search bar that opens and closes with a circular reveal centred on the toolbar's search button.
 * determineAnimationCenter must run before show() or hide(), because the reveal is centred on
 * animationCenterX/Y and both start at 0,0. show() makes the bar visible and then focuses the
 * field. hide() empties the field, hides the keyboard and removes the bar from layout when the
 * animation ends. The text listener also shows or hides the clear button.
 */
package app.quanonex.church.common.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.clearFocusAndHideKeyboard
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.locationOnScreen as pointOnScreen // View has a hidden member of that name in android-all
import app.quanonex.church.common.extension.android.viewTreeObserver
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.extension.android.animation.addOnAnimationStartListener
import app.quanonex.church.databinding.ViewSearchBinding

class SearchView : FrameLayout {

    private val binding = ViewSearchBinding.inflate(layoutInflater, this, true)

    var animationCenterX: Int = 0
    var animationCenterY: Int = 0
    var onCloseButtonClicked: (() -> Unit)? = null
    var text: String?
        get() = binding.searchEditText.plainText
        set(value) { binding.searchEditText.setText(value) }
    /**
     * The getter returns the wrapper installed by the setter, not the lambda that was passed in.
     */
    var onTextChangedListener: ((String) -> Unit)?
        get() = binding.searchEditText.onTextChangedListener
        set(value) {
            // The wrapper is installed even when value is null, so the clear button keeps tracking
            // whether the field is empty.
            binding.searchEditText.onTextChangedListener = { text ->
                binding.clearSearchButton.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
                value?.invoke(text)
            }
        }

    init {
        // The callback runs before the closing animation starts.
        binding.closeSearchButton.setOnClickListener { onCloseButtonClicked?.invoke(); hide() }
        binding.clearSearchButton.setOnClickListener { binding.searchEditText.setText(""); binding.searchEditText.requestFocusAndShowKeyboard() }
    }

    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attributeSet, defStyleAttr)

    fun determineAnimationCenter(activity: Activity, searchMenuItemViewId: Int) {
        // The listener returns early until the search button exists and has a screen position, so
        // it keeps checking on later layout passes and stays registered until then.
        activity.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val searchButton = activity.findViewById<View>(searchMenuItemViewId) ?: return
                val searchButtonLocation = searchButton.pointOnScreen ?: return
                val searchButtonWidth = searchButton.width
                val searchButtonX = searchButtonLocation.x
                val searchViewHeight = dimen(R.dimen.navigation_tab_layout_height)
                // X is the horizontal centre of the button. For example, a button at x=900 that is
                // 96px wide gives 948. Y is half the navigation tab layout height, which is the
                // middle of the bar.
                animationCenterX = searchButtonX + (searchButtonWidth / 2)
                animationCenterY = searchViewHeight / 2
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    fun show() {
        // The reveal grows from radius 0 to the view's diagonal, hypot(width, height), so the
        // circle covers every corner from any centre inside the view.
        val animation = ViewAnimationUtils.createCircularReveal(this, animationCenterX, animationCenterY, 0f, Math.hypot(width.toDouble(), height.toDouble()).toFloat())
        animation.addOnAnimationStartListener { visibility = View.VISIBLE }
        // Focus and the keyboard wait until the reveal ends.
        animation.addOnAnimationEndListener { binding.searchEditText.requestFocusAndShowKeyboard() }
        animation.start()
    }

    fun hide() {
        // This runs the reveal in reverse, shrinking from the full diagonal to 0 around the same
        // centre.
        val animation = ViewAnimationUtils.createCircularReveal(this, animationCenterX, animationCenterY, Math.hypot(width.toDouble(), height.toDouble()).toFloat(), 0f)
        animation.addOnAnimationEndListener { binding.searchEditText.setText(""); binding.searchEditText.clearFocusAndHideKeyboard(); visibility = View.GONE }
        animation.start()
    }
}
