/*
 * A press-and-drag picker of like reactions. show() places the selector above or below a
 * LikeButton, reveals it with a circular animation and routes the button's touches into
 * onTouchEvent, so the finger that opened it can drag across the icons. onTouchEvent enlarges the
 * icon under the touch, and a release after movement or a fresh tap calls hide(). hide() reports
 * the chosen LikeType through onLikeSelected and collapses the selector.
 */
package app.quanonex.church.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.locationOnScreen as pointOnScreen // View has a hidden member of that name in android-all
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.useFullscreen
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.mvc.BaseActivity
import app.quanonex.church.databinding.LikeSelectorViewBinding
import app.quanonex.church.model.AppType
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.toChurch

import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class LikeSelectorView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
): FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Receives the chosen type from hide(); while it is null, selections go nowhere.
     */
    var onLikeSelected: ((LikeType) -> Unit)? = null
    private val binding = LikeSelectorViewBinding.inflate(layoutInflater, this, true)
    private var likeButton: LikeButton? = null
    /**
     * Church resolved from a fixed identifier; its appType decides whether the chai or the faith
     * icon is used.
     */
    private val church = "amersfoortpknfonteinkerk".toChurch()
    private var animationCenterX: Int = 0
    private var animationCenterY: Int = 0
    /**
     * Set by ACTION_DOWN or by movement past moveThreshold; only while it is set can an icon be
     * selected or a release close the selector.
     */
    private var dismissOnActionUp = false
    private var selectedLikeView: View? = null
    /**
     * Hit-test order for onTouchEvent; exactly one of chai and faith is in it, and the first
     * matching icon wins.
     */
    private val likeViews by lazy {
        // Jewish apps show the chai icon in place of the faith icon
        val chai = if (church.appType == AppType.JEWISH) binding.likeSelectorChai else binding.likeSelectorFaith
        listOf(
            binding.likeSelectorLove,
            chai,
            binding.likeSelectorHope,
            binding.likeSelectorPraise,
            binding.likeSelectorThumbsUp,
            binding.likeSelectorFlower,
            binding.likeSelectorPray
        )
    }
    private val moveThreshold = 4f
    /**
     * Read once at construction and subtracted from screen coordinates, so positions compare in a
     * frame starting below the status bar, or at zero in fullscreen.
     */
    private val heightOfStatusBar = if (useFullscreen) 0 else statusBarHeight
    private var oldX = 0f
    private var oldY = 0f

    init {
        clipChildren = false
        binding.likeSelectorFaith.visibility = if (church.appType == AppType.JEWISH) View.INVISIBLE else View.VISIBLE
        binding.likeSelectorChai.visibility = if (church.appType == AppType.JEWISH) View.VISIBLE else View.GONE
    }

    /**
     * Maps the enlarged icon back to its LikeType; null or any other view gives null, and hide()
     * then skips the callback.
     */
    private fun getSelectedLikeType(selectedLikeView: View?) =
        when (selectedLikeView) {
            binding.likeSelectorLove -> LikeType.LOVE
            binding.likeSelectorFaith -> LikeType.FAITH
            binding.likeSelectorHope -> LikeType.HOPE
            binding.likeSelectorPraise -> LikeType.PRAISE
            binding.likeSelectorThumbsUp -> LikeType.THUMBS_UP
            binding.likeSelectorFlower -> LikeType.FLOWER
            binding.likeSelectorPray -> LikeType.PRAY
            binding.likeSelectorChai -> LikeType.CHAI
            else -> null
        }

    private fun scaleDown(view: View) {
        view.animate()
            .scaleX(1f)
            .scaleY(1f)
            .translationY(0f)
            .setDuration(250)
            .setInterpolator(DecelerateInterpolator()).start()
    }

    /**
     * Enlarges the icon 1.5 times and lifts it by 33/46 of its height, so a 92 px icon rises 66
     * px; scaleDown reverses both.
     */
    private fun scaleUp(view: View) {
        view.animate()
            .scaleX(1.5f)
            .scaleY(1.5f)
            .translationY(-(view.height * 33f) / 46)
            .setDuration(250)
            .setInterpolator(DecelerateInterpolator()).start()
    }

    /**
     * The callback runs first, then the button stops forwarding touches and any enlarged icon
     * shrinks back; the selector turns invisible only when the collapse ends.
     */
    fun hide(selectedLikeType: LikeType? = null) {
        selectedLikeType?.let {
            onLikeSelected?.invoke(it)
        }
        likeButton?.setOnTouchListener(null)
        likeButton = null
        selectedLikeView?.let(::scaleDown)
        selectedLikeView = null

        binding.likeSelectorView.let { view ->
            ViewAnimationUtils.createCircularReveal(
                view,
                animationCenterX,
                animationCenterY,
                view.width.toFloat(),
                0F
            ).addOnAnimationEndListener {
                visibility = View.INVISIBLE
            }.start()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val xDiff = abs(event.x - oldX)
        val yDiff = abs(event.y - oldY)
        // Counts as movement only if a previous position exists, with 0,0 meaning none, and an
        // axis changed by more than 4 px: x from 100 to 103 does not count, 100 to 106 does.
        val userMoved = (oldX != 0F || oldY != 0F) && (xDiff > moveThreshold || yDiff > moveThreshold)
        if (dismissOnActionUp.not() && userMoved) dismissOnActionUp = true
        val viewY = binding.likeSelectorView.pointOnScreen.y - heightOfStatusBar
        val top: Int
        val bottom: Int
        when (event.action) {
            // Releasing resets the movement origin; if armed, the selector closes with whichever
            // icon is enlarged, possibly none.
            MotionEvent.ACTION_UP -> {
                oldX = 0F
                oldY = 0F
                if (dismissOnActionUp) {
                    dismissOnActionUp = false
                    hide(getSelectedLikeType(selectedLikeView))
                }
                return true
            }
            MotionEvent.ACTION_DOWN -> {
                dismissOnActionUp = true
                top = viewY
                bottom = viewY + binding.likeSelectorView.height
            }
            MotionEvent.ACTION_MOVE -> {
                // While dragging, allow some vertical slack around the selector
                top = viewY - dp(60)
                bottom = viewY + binding.likeSelectorView.height + dp(60)
            }
            else -> {
                top = viewY
                bottom = viewY + binding.likeSelectorView.height
            }
        }

        val previousActiveView = selectedLikeView
        val y = (activity as BaseActivity).lastTouchPosition.y.toInt() - heightOfStatusBar
        var newSelected: View? = null

        for (view in likeViews) {
            val viewLeft = view.x + binding.likeSelectorView.x
            val viewRight = viewLeft + view.width
            val isInsideX = event.x in viewLeft..viewRight
            val isInsideY = y in top..bottom
            if (dismissOnActionUp && isInsideX && isInsideY) {
                newSelected = view
                break
            }
        }

        // Only icons whose state changes are animated, so an icon held under the finger is not
        // re-animated on each move.
        newSelected?.takeIf { it != previousActiveView }?.run(::scaleUp)
        previousActiveView?.takeIf { it != newSelected }?.run(::scaleDown)
        selectedLikeView = newSelected

        oldX = event.x
        oldY = event.y
        return true
    }

    /**
     * With density 1, status bar 24, selector height 100, maxY 0 and a 40 px love icon, the
     * threshold is 30: a button at y 300 gives 168 and the selector sits above, while one at y 150
     * gives 18 and it goes below.
     */
    fun show(likeButton: LikeButton, maxY: Float = 0f) {
        this.likeButton = likeButton
        likeButton.setOnTouchListener { _, event -> onTouchEvent(event) }
        val yPositionAboveLikeButton = likeButton.pointOnScreen.y.toFloat() - heightOfStatusBar - binding.likeSelectorView.height - dp(8)
        val y = if ((yPositionAboveLikeButton) < maxY + binding.likeSelectorLove.height.times(1.5)/2) {
            likeButton.pointOnScreen.y.toFloat() - heightOfStatusBar + likeButton.height + dp(8)
        } else { yPositionAboveLikeButton }
        binding.likeSelectorView.y = y
        visibility = View.VISIBLE
        // hide() reuses this centre, so the collapse shrinks towards the point the reveal grew
        // from.
        animationCenterX = binding.likeSelectorView.x.toInt()
        animationCenterY = binding.likeSelectorView.height / 2
        ViewAnimationUtils.createCircularReveal(
            binding.likeSelectorView,
            animationCenterX,
            animationCenterY,
            0F,
            binding.likeSelectorView.width.toFloat()
        ).start()
    }
}
