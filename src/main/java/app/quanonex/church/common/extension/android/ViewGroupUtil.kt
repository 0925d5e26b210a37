/*
 * Extension helpers for ViewGroup: inflating layouts into it, running a callback once after the
 * next layout pass, starting delayed transitions, and listing direct children or the whole
 * subtree. addSubview goes through inflate with attaching turned on, and descendants builds on
 * children by recursing into each child that is itself a ViewGroup.
 */
package app.quanonex.church.common.extension.android

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.LayoutRes
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager

fun ViewGroup.addSubview(
    @LayoutRes layoutRes: Int
) = inflate<View>(
    layoutRes = layoutRes,
    addAsSubview = true
)

fun ViewGroup.addViewTreeObserver(callback: () -> Unit) {
    // The listener removes itself before calling back, so the callback runs only on the first
    // global layout after registration.
    viewTreeObserver.addOnGlobalLayoutListener(
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                callback()
            }
        }
    )
}

fun ViewGroup.beginDelayedTransition(
    transition: Transition = AutoTransition()
) = TransitionManager.beginDelayedTransition(this, transition)

val ViewGroup.children get() = (0 until childCount).map(::getChildAt)
/**
 * Direct children come first, then each child's subtree. For a root holding A (a group with a1)
 * and B, the result is [A, B, a1].
 */
val ViewGroup.descendants: List<View> get() = children + children.flatMap {
    (it as? ViewGroup)?.descendants.orEmpty()
}

/**
 * The cast to T is unchecked, so a wrong T fails only where the result is used as that type.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> ViewGroup.inflate(
    @LayoutRes layoutRes: Int,
    addAsSubview: Boolean = false
) = layoutInflater
    .inflate(layoutRes, this, addAsSubview) as T
