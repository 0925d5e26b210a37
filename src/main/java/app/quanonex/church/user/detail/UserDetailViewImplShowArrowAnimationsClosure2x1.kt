/*
 * When invoked with an animator, resets the image's horizontal translation to zero. The animator
 * argument is ignored.
 */
package app.quanonex.church.user.detail

import android.animation.Animator
import android.widget.ImageView

internal class UserDetailViewImplShowArrowAnimationsClosure2x1(
    private val view: ImageView
) : (Animator) -> Unit {

    override fun invoke(p1: Animator) {
        view.translationX = 0f
    }
}
