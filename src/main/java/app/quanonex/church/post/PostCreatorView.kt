/*
 * Binds the header of a post: the creator's thumbnail and name, an optional group label, the
 * posted-at time and an unread badge. updateWith runs the four update methods and then recomputes
 * the minimum flex width of the time label, which depends on the text that updatePostedAt has just
 * written. Taps on the thumbnail or name go to onCreatorInfoClicked, and taps on the group label
 * go to onNavigateToGroupClicked, each with the post from the latest binding.
 */
package app.quanonex.church.post

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.layoutWidth
import app.quanonex.church.common.extension.datetime.toCreatedAtString
import app.quanonex.church.common.extension.datetime.toDateTime
import app.quanonex.church.databinding.PostCreatorViewBinding
import com.google.android.flexbox.FlexboxLayout

class PostCreatorView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    var onCreatorInfoClicked: ((Post) -> Unit)? = null
    var onNavigateToGroupClicked: ((Post) -> Unit)? = null

    private val binding: PostCreatorViewBinding = PostCreatorViewBinding.inflate(layoutInflater, this, true)

    // Measures the posted-at text with a new default Paint and sets the result as the label's
    // FlexboxLayout minimum width, so flexbox will not squeeze the label narrower than its text.
    private fun setFlexboxMinWidthForPostedAtTextView() {
        val paint = Paint()
        val text = binding.postCreatorPostedAtTextView.text.toString()
        val minimumWidth = paint.measureText(text).toInt()
        val flexLayoutParams = binding.postCreatorPostedAtTextView.layoutParams as? FlexboxLayout.LayoutParams
        flexLayoutParams?.minWidth = dp(minimumWidth)
        binding.postCreatorPostedAtTextView.layoutParams = flexLayoutParams
    }

    private fun updateSelectGroupButton(post: Post, isGroupNameVisible: Boolean, isClickable: Boolean) {
        binding.postCreatorSelectGroupButtonNameTextView.setOnClickListener {
            onNavigateToGroupClicked?.invoke(post)
        }
        binding.postCreatorSelectGroupButtonNameTextView.text =
            if (post.type !in listOf(PostType.USER, PostType.FEED) && isClickable) {
                getString(R.string.posted_in_x, post.groupName)
            } else {
                post.groupName
            }
        binding.postCreatorSelectGroupButtonNameTextView.visibility =
            if (isGroupNameVisible) VISIBLE else GONE
        // This must come after setOnClickListener, because attaching a listener makes a View
        // clickable, and only a later assignment lets false take effect.
        binding.postCreatorSelectGroupButtonNameTextView.isClickable = isClickable
        if (isClickable) {
            binding.postCreatorSelectGroupButtonNameTextView.setTextColor(colorStateList(R.color.text_link_selector))
        } else {
            binding.postCreatorSelectGroupButtonNameTextView.setTextColor(color(R.color.darkTextColor))
        }
    }

    fun updateCreator(post: Post, isClickable: Boolean, isSharedPost: Boolean) {
        // Shared posts get a smaller header, with a 64dp container and a 32dp thumbnail instead of
        // 72dp and 40dp.
        binding.postCreatorContainerView.layoutHeight = dp(if (isSharedPost) 64 else 72)
        binding.postCreatorThumbnailView.setOnClickListener {
            onCreatorInfoClicked?.invoke(post)
        }
        binding.postCreatorThumbnailView.layoutHeight = dp(if (isSharedPost) 32 else 40)
        // Width copies the height just set, so the thumbnail stays square.
        binding.postCreatorThumbnailView.layoutWidth = binding.postCreatorThumbnailView.layoutHeight
        binding.postCreatorThumbnailView.isClickable = isClickable
        binding.postCreatorThumbnailView.updateWith(post)

        binding.postCreatorTextView.setOnClickListener {
            onCreatorInfoClicked?.invoke(post)
        }
        // Set after the listener for the same reason as in updateSelectGroupButton.
        binding.postCreatorTextView.isClickable = isClickable
        binding.postCreatorTextView.text = post.creatorName(context)
    }

    fun updateMarkedAsRead(isPostRead: Boolean) {
        binding.postCreatorUnreadBadgeView.visibility = if (isPostRead) GONE else VISIBLE
    }

    // Concepts have no posted-at time yet, and INVISIBLE rather than GONE keeps the label's space
    // in the row. A createdAt that does not parse gives null, which leaves the label empty but
    // visible.
    fun updatePostedAt(post: Post) {
        val postedAt =
            if (post.isConcept) {
                null
            } else {
                post.createdAt.toDateTime()?.toCreatedAtString(context)
            }
        binding.postCreatorPostedAtTextView.text = postedAt
        binding.postCreatorPostedAtTextView.visibility =
            if (post.isConcept) INVISIBLE else VISIBLE
    }

    fun updateWith(
        post: Post,
        isPostRead: Boolean,
        isGroupNameVisible: Boolean,
        isClickable: Boolean,
        isSharedPost: Boolean
    ) {
        updateCreator(post, isClickable, isSharedPost)
        updateSelectGroupButton(post, isGroupNameVisible, isClickable)
        updatePostedAt(post)
        updateMarkedAsRead(isPostRead)

        // Runs last because it measures the text that updatePostedAt has just assigned.
        setFlexboxMinWidthForPostedAtTextView()
    }
}
