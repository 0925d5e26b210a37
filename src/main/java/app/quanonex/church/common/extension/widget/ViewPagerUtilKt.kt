/*
 * Adds extension functions to ViewPager2. Some wrap registerOnPageChangeCallback so that one
 * lambda receives one kind of page-change event, and onUserScroll builds on the scroll-state
 * helper. scrollToPage plays an animated move to a neighbouring page as a fake drag driven by a
 * ValueAnimator, and uses setCurrentItem otherwise. Each helper registers a new callback on every
 * call, and none of the shown code removes it.
 */
package app.quanonex.church.common.extension.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref
import kotlin.math.abs

private fun updateScrollAnimation(
        previousValue: Ref.IntRef,
        pager: ViewPager2,
        valueAnimator: ValueAnimator
) {
    val newValue = valueAnimator.animatedValue as Int
    // The animator reports a running total, but fakeDragBy wants a step, so the previous total is
    // subtracted. The sign is flipped because a negative drag moves forward. For example, a step
    // from 400 to 450 drags by -50.
    val currentValue = -(newValue - previousValue.element).toFloat()
    pager.fakeDragBy(currentValue)
    previousValue.element = newValue
}

fun ViewPager2.onPageScrollStateChanged(handler: (state: Int) -> Unit) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            handler(state)
        }
    })
}

fun ViewPager2.onPageScrolled(handler: (position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            handler(position, positionOffset, positionOffsetPixels)
        }
    })
}

fun ViewPager2.onPageSelected(handler: (position: Int) -> Unit) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            handler(position)
        }
    })
}

fun ViewPager2.onUserScroll(handler: () -> Unit) {
    onPageScrollStateChanged { state ->
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            handler()
        }
    }
}

/**
 * Scrolls to the page at [index]; an animated move to an adjacent page is played as a fake drag.
 */
fun ViewPager2.scrollToPage(index: Int, animated: Boolean) {
    // A negative index is ignored; any other index is passed on without a check.
    if (index < 0) {
        return
    }

    // Only a one-page animated move takes the fake-drag path, and longer jumps go to
    // setCurrentItem.
    if (animated && abs(currentItem - index) == 1) {
        val pager = this
        // The end value is the signed pixel distance, for example (2 - 3) * 1080 = -1080 when
        // going back.
        ValueAnimator.ofInt(0, (index - currentItem) * width).apply {
            // Holds the last value seen between update calls, starting at 0 to match the
            // animator's start.
            val previousValue = Ref.IntRef()
            addUpdateListener {
                updateScrollAnimation(previousValue, pager, it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    pager.endFakeDrag()
                }

                override fun onAnimationStart(animator: Animator) {
                    pager.beginFakeDrag()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300 // milliseconds
            start()
        }
    } else {
        // A request that arrives while a fake drag is running is dropped.
        if (!isFakeDragging) {
            setCurrentItem(index, animated)
        }
    }
}
