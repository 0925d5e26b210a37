/*
 * Extension members on View that set margins, padding and layout size, resolve resources through
 * the view's context, control focus and the soft keyboard, read geometry, and forward
 * activity-level calls to the Activity from context.activity. Each single-side margin setter reads
 * the current MarginLayoutParams values for the other sides and passes all four to setMargin,
 * which writes only when the params are of that type. Activity helpers do nothing, or return a
 * default, when the context gives no Activity. setScaleEffectOnTouch installs a gesture detector
 * and a touch listener that share a click flag in one closure.
 */
package app.quanonex.church.common.extension.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.PluralsRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes

import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.BasicActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType

import com.google.android.material.appbar.AppBarLayout

import androidx.core.content.ContextCompat
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GestureDetectorCompat

import kotlin.reflect.KClass

/**
 * If layoutParams isn't MarginLayoutParams, the reads fall back to 0, but setMargin then writes
 * nothing, so the view is left unchanged.
 */
fun View.setMarginTop(value: Int) = setMargin(
    start = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0,
    top = value,
    end = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0,
    bottom = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
)

fun View.setMarginBottom(value: Int) =
    setMargin(
        start = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0,
        top = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
        end = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0,
        bottom = value
    )

fun View.setMarginStart(value: Int) =
    setMargin(
        start = value,
        top = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
        end = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0,
        bottom = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    )

fun View.setMarginEnd(value: Int) =
    setMargin(start = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0, top = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0, end = value, bottom = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

/**
 * Uses the relative start/end margins for both sides, keeping top and bottom.
 */
fun View.setMarginHorizontal(value: Int) =
    setMargin(
        start = value,
        top = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
        end = value,
        bottom = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    )

/**
 * Reassigning layoutParams after mutating them makes the view request a new layout; mutating the
 * fields alone would not. Views whose params carry no margins are silently skipped.
 */
fun View.setMargin(start: Int, top: Int, end: Int, bottom: Int) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = start
            topMargin = top
            marginEnd = end
            bottomMargin = bottom
        }
    }
}

fun View.setMargin(value: Int) {
    setMargin(value, value, value, value)
}

/**
 * Keeps the other three sides from the current left/top/right/bottom padding.
 */
fun View.setPaddingTop(value: Int) {
    setPadding(paddingLeft, value, paddingRight, paddingBottom)
}

fun View.setPaddingBottom(value: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, value)
}

fun View.setPaddingEnd(value: Int) {
    setPadding(paddingLeft, paddingTop, value, paddingBottom)
}

/**
 * The vararg is spread so the parameters act as format arguments for the string resource.
 */
fun View.getString(@StringRes resourceId: Int, vararg parameters: Any?): String = resources.getString(resourceId, *parameters)

fun View.color(@ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)

/**
 * The !! throws a NullPointerException if the lookup returns null.
 */
fun View.colorStateList(@ColorRes resId: Int): ColorStateList = ContextCompat.getColorStateList(context, resId)!!

/**
 * getDimensionPixelOffset truncates to an int, so 10.7px becomes 10.
 */
fun View.dimen(@DimenRes resId: Int): Int = resources.getDimensionPixelOffset(resId)

fun View.drawable(@DrawableRes resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)

fun View.font(@FontRes resId: Int): Typeface? = ResourcesCompat.getFont(context, resId)

val View.screenWidthInPixels: Int get() = context.screenWidthInPixels

val View.screenHeightInPixels: Int get() = context.screenHeightInPixels

fun View.dp(value: Int): Int = resources.dp(value)

fun View.dp(value: Float): Float = resources.dp(value)

fun View.dpToPx(value: Int): Int = resources.dpToPx(value)

/**
 * Shrinks the view while pressed and restores it on release or cancel, raising the click itself.
 */
fun View.setScaleEffectOnTouch() {
    fun View.scaleDownAnimation() {
        animate()
            .scaleX(0.95f)
            .scaleY(0.95f)
            .setDuration(100)
            .start()
    }

    fun View.scaleResetAnimation() {
        animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(100)
            .start()
    }

    // Shared by the detector callbacks and the touch listener: set by a single tap up or a long
    // press, then consumed on ACTION_UP.
    var hasPerformedClick = false

    val gestureDetector = GestureDetectorCompat(
        context,
        object : GestureDetector.SimpleOnGestureListener() {

            override fun onLongPress(e: MotionEvent) {
                hasPerformedClick = true
            }

            // Returns false because the touch listener, not the detector, decides when to click.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                hasPerformedClick = true
                return false
            }

            // Starts shrinking to 95% over 100 ms as soon as a finger goes down.
            override fun onDown(e: MotionEvent): Boolean {
                scaleDownAnimation()
                return false
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                return false
            }

            override fun onScroll(initialEvent: MotionEvent?, currentEvent: MotionEvent, dx: Float, dy: Float): Boolean {
                return false
            }

            override fun onShowPress(e: MotionEvent) {
            }
        }
    )

    // The listener returns true for every event, so the view's own onTouchEvent never runs and
    // clicks come only from performClick here. A drag that ends without a tap or long press
    // restores the scale but does not click.
    setOnTouchListener { _: View, motionEvent: MotionEvent ->
        gestureDetector.onTouchEvent(motionEvent)
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            if (hasPerformedClick) {
                performClick()
                hasPerformedClick = false
            }
            scaleResetAnimation()
        } else if (motionEvent.action == MotionEvent.ACTION_CANCEL) {
            scaleResetAnimation()
        }
        true
    }
}

/**
 * After clearFocus, focus moves to the outermost ancestor that can take focus in touch mode, so it
 * does not jump to another focusable child before the keyboard hides.
 */
fun View.clearFocusAndHideKeyboard() {
    clearFocus()
    mostDistantFocusableAncestor?.requestFocus()
    hideKeyboard()
}

fun View.requestFocusAndShowKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT asks for the keyboard without forcing it.
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses the view's window token, so the view must be attached to a window for the call to
    // apply.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

val View.hitRect: Rect
    get() {
        val rect = Rect()
        // The rect is in the parent's coordinates.
        getHitRect(rect)
        return rect
    }

val View.rectOnScreen: Rect
    get() {
        val rect = Rect()
        // Holds only the visible part; the boolean result of getGlobalVisibleRect is ignored, so a
        // hidden view yields whatever the call left in the rect.
        getGlobalVisibleRect(rect)
        return rect
    }

val View.locationOnScreen: Point
    get() {
        val location = IntArray(2)
        // location[0] is x and location[1] is y.
        getLocationOnScreen(location)
        return Point(location[0], location[1])
    }

/**
 * Built recursively, nearest parent first and topmost view last, stopping at the first parent that
 * isn't a View; for a button in a LinearLayout inside a FrameLayout it starts [LinearLayout,
 * FrameLayout, …].
 */
val View.ancestors: List<View>
    get() = (parent as? View)?.let { listOf(it) + (it.ancestors) } ?: emptyList()

// The outermost ancestor that can take focus in touch mode
val View.mostDistantFocusableAncestor: View?
    get() = ancestors.lastOrNull(View::isFocusableInTouchMode)

fun <T : Activity> View.startActivity(
    activityClass: KClass<T>,
    flags: Int = 0,
    transition: BasicActivityTransition = PushActivityTransition
) {
    // Does nothing when the context gives no Activity.
    activity?.startActivity(activityClass, flags, transition)
}

fun <T : Activity> View.startActivity(
    activityClass: KClass<T>,
    parameters: String? = null,
    transitionType: TransitionType? = null,
    flagType: IntentFlagType? = null
) {
    activity?.startActivity(activityClass, parameters, transitionType, flagType)
}

/**
 * Reads false and ignores writes when there is no Activity.
 */
var View.useFullscreen: Boolean
    get() = activity?.useFullscreen ?: false
    set(value) {
        activity?.let { activity -> activity.useFullscreen = value }
    }

/**
 * 0 when there is no Activity.
 */
val View.statusBarHeight: Int
    get() = activity?.statusBarHeight ?: 0

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

val View.activity: Activity?
    get() = context.activity

/**
 * Values can be sizes in pixels or MATCH_PARENT (-1) and WRAP_CONTENT (-2); layoutParams must be
 * non-null, and they are reassigned so that a new layout is requested.
 */
var View.layoutWidth: Int
    get() = layoutParams.width
    set(value) {
        layoutParams = layoutParams.apply { width = value }
    }

var View.layoutHeight: Int
    get() = layoutParams.height
    set(value) {
        layoutParams = layoutParams.apply { height = value }
    }

/**
 * Typed Int?: null when the background isn't a ColorDrawable, and setting null removes the
 * background.
 */
var View.backgroundColor
    @ColorInt get() = (background as? ColorDrawable)?.color
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    set(color) {
        background = color?.let { ColorDrawable(it) }
    }

/**
 * Uses x/y, which include translation, so this is in parent coordinates; with width 100, setting
 * center.x to 200 gives x = 150.
 */
var View.center: PointF
    set(value) {
        x = value.x - width / 2f
        y = value.y - height / 2f
    }
    get() {
        return PointF(
            x + width / 2f,
            y + height / 2f
        )
    }

/**
 * Reads 0, and writes nothing, unless the view's params are AppBarLayout.LayoutParams.
 */
var View.scrollFlags: Int
    get() = (layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags ?: 0
    set(value) {
        layoutParams
            .let { it as? AppBarLayout.LayoutParams }
            ?.also { params -> params.scrollFlags = value }
            ?.let { params -> layoutParams = params }
    }

fun View.getPluralString(@PluralsRes resourceId: Int, quantity: Int): String {
    // quantity is passed twice: once to pick the plural form and once as the format argument, so 3
    // with "%d items" gives "3 items".
    return resources.getQuantityString(resourceId, quantity, quantity)
}

/**
 * The action runs later on the UI thread's queue; when the view is detached it is dropped without
 * running.
 */
fun View.onUiThread(action: () -> Unit) {
    if (isAttachedToWindow) {
        post(action)
    }
}

/**
 * The created listener is not returned, so it can't be removed through this helper.
 */
fun View.addOnLayoutChangeObserver(function: () -> Unit) =
    addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> function() }

/**
 * Yields null when there is no Activity.
 */
fun View.overridePendingTransition(transition: BasicActivityTransition) = activity?.overridePendingTransition(
    transition.enterAnimationRes,
    transition.exitAnimationRes,
)

/**
 * The bar scrolls off with content, comes back on any upward scroll, and snaps fully in or out.
 */
const val DEFAULT_SCROLL_FLAGS = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP

/**
 * Uses the view's context directly; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on the
 * intent.
 */
fun View.startActivity(intent: Intent) = context.startActivity(intent)
