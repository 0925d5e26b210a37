/*
 * Adds extension helpers to Activity for resource lookups and unit conversion, access to the
 * content and decor views, toggling system UI visibility flags, hiding the keyboard, one-shot
 * layout callbacks, and launching other activities with a pending transition. Several helpers
 * build on contentView, which resolves the android.R.id.content container. The system UI
 * properties all read and write the decor view's systemUiVisibility, so setting one keeps the
 * other's bits. Activity launches always apply a transition, falling back to the push animation
 * when none is given.
 */
package app.quanonex.church.common.extension.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.android.toFlags
import app.quanonex.church.common.ui.transition.BasicActivityTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.toTransaction
import kotlin.jvm.java
import kotlin.reflect.KClass

/**
 * Runs callback once after the next global layout of the decor view; the listener unregisters
 * itself before calling it, so later layouts do not repeat it.
 */
fun Activity.addViewTreeObserver(callback: () -> Unit) {
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            callback()
        }
    }

    viewTreeObserver.addOnGlobalLayoutListener(listener)
}

/**
 * Animates the next layout changes under the content view; call it before changing the views so
 * the transition captures both states.
 */
fun Activity.beginDelayedTransition(transition: Transition = AutoTransition()) {
    TransitionManager.beginDelayedTransition(contentView, transition)
}

fun Activity.clearFocus() = currentFocus?.clearFocus()

fun Activity.clearFocusAndHideKeyboard() {
    clearFocus()
    hideKeyboard()
}

fun Activity.color(@ColorRes resId: Int) = ContextCompat.getColor(this, resId)

fun Activity.colorStateList(@ColorRes resId: Int): ColorStateList? =
    ContextCompat.getColorStateList(this, resId)

fun defaultEnterTransition() = PushActivityTransition

fun defaultExitTransition() = PopActivityTransition

/**
 * Uses getDimensionPixelSize, which rounds to a whole pixel and keeps any nonzero dimension at
 * least 1 pixel.
 */
fun Activity.dimen(@DimenRes resId: Int) = resources.getDimensionPixelSize(resId)

/**
 * Invokes the given action when this view is laid out. If the view has been laid out and it has not requested a
 * layout, the action will be invoked straight away, otherwise an OnLayoutChangeListener will be set to invoke the
 * action when the next layout occurs.
 */
inline fun Activity.doOnLayout(crossinline action: (view: View) -> Unit) {
    val layoutView = contentView
    if (layoutView.isLaidOut && !layoutView.isLayoutRequested) {
        action(layoutView)
    } else {
        layoutView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                // Removed before running action so it fires for only one layout pass, even if
                // action itself triggers another layout.
                view.removeOnLayoutChangeListener(this)
                action(view)
            }
        })
    }
}

fun Activity.dp(value: Float): Float = resources.dp(value)

fun Activity.dp(value: Int): Int = resources.dp(value)

fun Activity.drawable(@DrawableRes resId: Int) = ContextCompat.getDrawable(this, resId)

fun Activity.endTransitions() = TransitionManager.endTransitions(contentView)

val Activity.contentView: ViewGroup
    @Suppress("CAST_NEVER_SUCCEEDS")
    get() = findViewById<View>(android.R.id.content) as ViewGroup

/**
 * Takes the top edge, in pixels, of the window's visible display frame, the area not covered by
 * system decorations.
 */
val Activity.statusBarHeight: Int
    get() {
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect.top
    }

/**
 * A null resource id yields null instead of a lookup.
 */
fun Activity.getString(@StringRes resId: Int?) = resId?.let { getString(it) }

var Activity.systemUiVisibility: Int
    get() = window.decorView.systemUiVisibility
    set(value) {
        window.decorView.systemUiVisibility = value
    }

/**
 * The getter checks only LAYOUT_FULLSCREEN, while the setter adds or removes LAYOUT_STABLE as well
 * and leaves every other bit unchanged.
 */
var Activity.useFullscreen: Boolean
    get() = systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    set(value) {
        systemUiVisibility = if (value) {
            systemUiVisibility or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        } else {
            systemUiVisibility and (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).inv()
        }
    }

/**
 * The light status bar flag exists from API 23; on older devices the getter returns false and the
 * setter does nothing.
 */
@Suppress("MagicNumber")
var Activity.useTintForLightStatusBar: Boolean
    get() = Build.VERSION.SDK_INT >= 23 && systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0
    set(value) {
        if (Build.VERSION.SDK_INT >= 23) {
            systemUiVisibility = if (value) {
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

val Activity.viewTreeObserver: ViewTreeObserver
    get() = window.decorView.viewTreeObserver

/**
 * Uses the focused view's window token, and passes a null token when nothing has focus.
 */
fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}

/**
 * Drops the action when the activity is finishing; otherwise runOnUiThread runs it immediately if
 * already on the UI thread or posts it there.
 */
fun Activity.onUiThread(action: () -> Unit) {
    if (isFinishing) return

    runOnUiThread(action)
}

fun Activity.overridePendingTransition(transitionType: TransitionType) {
    overridePendingTransition(transitionType.toTransaction())
}

fun Activity.overridePendingTransition(transition: BasicActivityTransition) {
    overridePendingTransition(transition.enterAnimationRes, transition.exitAnimationRes)
}

fun Activity.sp(value: Float): Float = resources.sp(value)

fun Activity.sp(value: Int): Int = resources.sp(value)

/**
 * flags replaces the intent's flags outright and defaults to none; the transition override comes
 * after startActivity so that it applies to this launch.
 */
fun <T : Activity> Activity.startActivity(
    activityClass: KClass<T>,
    flags: Int = 0,
    transition: BasicActivityTransition? = null
) {
    val intent = Intent(this, activityClass.java)
    intent.flags = flags
    startActivity(intent)

    val finalTransition = transition ?: defaultEnterTransition()
    overridePendingTransition(finalTransition)
}

fun <T : Activity> Activity.startActivity(
    activityClass: KClass<T>,
    parameters: String? = null,
    transitionType: TransitionType? = null,
    flagType: IntentFlagType? = null
) {
    val intent = Intent(this, activityClass.java)
    // A null flagType leaves the intent with no flags, and a null transitionType falls back to the
    // push transition.
    intent.flags = flagType?.toFlags() ?: 0
    intent.putParameters(parameters)
    startActivity(intent)
    val transaction = transitionType?.toTransaction() ?: defaultEnterTransition()
    overridePendingTransition(transaction)
}
