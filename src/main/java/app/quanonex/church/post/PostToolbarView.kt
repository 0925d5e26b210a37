/*
 * Drives the toolbar under a post: a like button, comment and share buttons, and a likes summary
 * row (up to three reaction icons plus a creators line) that appears only when someone other than
 * the signed-in user has liked. The host assigns the callback properties and then pushes post
 * state in through updateWith, or through updateLike and updateNumberOfComments separately.
 * updateLike also stores the signed-in user's current like, which the like button's click listener
 * reads to decide what to send. updateLike should run before the first tap, so that the toggle
 * works from the real like state.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.getPluralString
import app.quanonex.church.common.extension.android.isMostCompactSupportedWith
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.ui.LikeButton
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.PostToolbarViewBinding
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.tinyDrawable

class PostToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // region Properties

    private var like: LikeType? = null
    /**
     * Inflated with attachToParent true, so the toolbar's views are children of this FrameLayout.
     */
    private val binding: PostToolbarViewBinding = PostToolbarViewBinding
        .inflate(layoutInflater, this, true)
    var onCommentsButtonClicked: (() -> Unit)? = null
    var onCreateCommentButtonClicked: (() -> Unit)? = null
    var onLikeButtonClicked: ((LikeType?) -> Unit)? = null
    var onLikeButtonLongClicked: ((LikeButton) -> Unit)? = null
    var onShareButtonClicked: (() -> Unit)? = null
    /**
     * Unlike the other callbacks, which init listeners read when clicked, this setter installs the
     * likes container's click listener, so the container only responds after this property is
     * assigned.
     */
    var onShowPostLikersButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value

            binding.postToolbarLikesContainer.setOnClickListener { value?.invoke() }
        }

    // endregion Properties

    // region Initialization

    init {
        // The share label is hidden when isMostCompactSupportedWith is true; the share button
        // itself stays clickable.
        binding.postToolbarShareTextView.isVisible = !context.isMostCompactSupportedWith

        // The listener asks the parent chain not to intercept the touches that follow, so a
        // scrolling parent does not take the gesture during the long press. Returning true marks
        // the long click as consumed.
        binding.postToolbarLikeButton.setOnLongClickListener { button: View ->
            button.parent.requestDisallowInterceptTouchEvent(true)

            onLikeButtonLongClicked?.invoke(binding.postToolbarLikeButton)

            true
        }

        binding.postToolbarLikeButton.setOnClickListener {
            // Toggle based on the stored like: with any existing reaction the callback gets null
            // (remove it); with none it gets LOVE.
            onLikeButtonClicked?.invoke(if (like != null) null else LikeType.LOVE)
        }

        binding.postToolbarCreateCommentButton.setOnClickListener {
            onCreateCommentButtonClicked?.invoke()
        }

        binding.postToolbarCommentsButton.setOnClickListener {
            onCommentsButtonClicked?.invoke()
        }

        binding.postToolbarShareButton.setOnClickListener {
            onShareButtonClicked?.invoke()
        }
    }

    // endregion Initialization

    // region Helper Methods

    fun updateLike(post: Post, animated: Boolean = false) {
        val like = post.likes?.likeFromSignedInUser
        val totalLikeCount = post.likes?.totalLikeCount ?: 0
        val mostPopularLikes = post.likes?.mostPopularLikes.orEmpty()

        // The user's own like is excluded from the decision. For example, own like with total 1
        // hides the row, own like with total 2 shows it, and no own like with total 1 shows it.
        // The row also needs a non-empty popular-likes list.
        val showLikes = mostPopularLikes.isNotEmpty() && (
                like != null && totalLikeCount > 1 ||
                        like == null && totalLikeCount > 0
                )

        val firstLikeTinyDrawable = mostPopularLikes.getOrNull(0)?.tinyDrawable
        val secondLikeTinyDrawable = mostPopularLikes.getOrNull(1)?.tinyDrawable
        val thirdLikeTinyDrawable = mostPopularLikes.getOrNull(2)?.tinyDrawable

        // The toolbar grows from 48dp to 96dp to fit the likes row, and the inner container is
        // given the same height.
        layoutHeight = dp(if (showLikes) 96 else 48)
        binding.postToolbarContainer.layoutHeight = layoutHeight

        binding.postToolbarLikesContainer.isVisible = showLikes

        // Only when animated is true, a parallel auto transition is started on the likes container
        // for the view changes that follow.
        if (animated) {
            binding.postToolbarLikesContainer.beginDelayedTransition(ParallelAutoTransition())
        }

        // Each of the three icon slots is shown only if the popular-likes list has an entry at
        // that index. A list with one entry shows only the first icon.
        binding.postToolbarFirstLikeImageView.isVisible = firstLikeTinyDrawable != null
        binding.postToolbarFirstLikeImageView.setImageDrawable(
            firstLikeTinyDrawable?.let { drawable(it) })

        binding.postToolbarSecondLikeImageView.isVisible = secondLikeTinyDrawable != null
        binding.postToolbarSecondLikeImageView.setImageDrawable(
            secondLikeTinyDrawable?.let { drawable(it) })

        binding.postToolbarThirdLikeImageView.isVisible = thirdLikeTinyDrawable != null
        binding.postToolbarThirdLikeImageView.setImageDrawable(
            thirdLikeTinyDrawable?.let { drawable(it) })

        binding.postToolbarLikeCreatorsTextView.text = post.likes?.getPostCreators(context)

        binding.postToolbarDivider.isVisible = showLikes

        // The button animates only when animated is requested and the user has a like, so removing
        // a like updates without animation.
        binding.postToolbarLikeButton.update(like, animated && like != null)

        // Saved for the like button's click toggle.
        this.like = like
    }

    fun updateNumberOfComments(post: Post) {
        val numberOfComments = post.numberOfComments

        binding.postToolbarCommentsTextView.text =
                getPluralString(R.plurals.post_comments, numberOfComments)
    }

    /**
     * Refreshes likes (optionally animated) and then the comment count from the same post.
     */
    fun updateWith(post: Post, animated: Boolean = false) {
        updateLike(post, animated)
        updateNumberOfComments(post)
    }

    // endregion Helper Methods
}
