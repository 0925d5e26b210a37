/*
 * Serves as the animation-end callback for the new-posts button: it makes the button invisible
 * after a hide, then runs the optional listener.
 */
package app.quanonex.church.main.mychurch

import android.animation.Animator
import android.view.View

internal class PostsPageViewHolderToggleNewPostsButtonClosure(
    private val isVisible: Boolean,
    private val holder: PostsPageViewHolder,
    private val onAnimationEndListener: (() -> Unit)?
) : (Animator) -> Unit {

    override fun invoke(animator: Animator) {
        // When showing, visibility is left untouched.
        if (!isVisible) {
            holder.binding.newPostsButton.visibility = View.INVISIBLE
        }
        onAnimationEndListener?.invoke()
    }

}
