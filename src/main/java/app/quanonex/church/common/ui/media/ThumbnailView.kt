/*
 * Shows a thumbnail for a post's creator, a user or a group, with a placeholder when no image is
 * available. Every updateWith call first resets the initials text and the image view. Then, if a
 * thumbnail URL exists, it starts a loadThumbnail request and passes a lambda that sets the
 * matching placeholder. With no URL, it sets the placeholder at once. The RequestManager from the
 * latest load is kept so the next reset can pass it to clear. prepareForReuse runs the same reset
 * for recycled views.
 */
package app.quanonex.church.common.ui.media

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView.ScaleType
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.databinding.ThumbnailViewBinding
import app.quanonex.church.model.Group
import app.quanonex.church.model.thumbnailUrl
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostType
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.initials
import com.bumptech.glide.RequestManager

class ThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ThumbnailViewBinding.inflate(layoutInflater, this, true)
    /**
     * Stays null until the first load, and only a load started with a URL replaces it.
     */
    private var requestManager: RequestManager? = null

    //region Private
    private fun resetImageView() {
        binding.thumbnailImageView.clear(requestManager)
        // Restores the scale type, background and tint that the placeholder setters change, so a
        // recycled view keeps no styling from its previous item.
        binding.thumbnailImageView.scaleType = ScaleType.FIT_CENTER
        binding.thumbnailImageView.background = null
        binding.thumbnailImageView.imageTintList = null
    }

    private fun resetInitialsTextView() {
        binding.initialsTextView.text = ""
        binding.initialsTextView.isVisible = false
    }

    private fun setGroupPlaceHolder() {
        // The group look is a white-tinted icon, centered inside a pink background.
        binding.thumbnailImageView.setImageDrawable(drawable(R.drawable.ic_group))
        binding.thumbnailImageView.scaleType = ScaleType.CENTER_INSIDE
        binding.thumbnailImageView.background = drawable(R.drawable.color_pink_background)
        binding.thumbnailImageView.imageTintList = colorStateList(R.color.white)
    }

    private fun setPostCreatorPlaceHolder(post: Post) {
        when (post.type) {
            // USER posts pass no user, so they get the generic participants icon rather than
            // initials.
            PostType.USER -> setUserPlaceHolder(null)
            PostType.GROUP, PostType.FEED -> setGroupPlaceHolder()
        }
    }

    private fun setUserPlaceHolder(user: MinimalUser?) {
        // With no user, only the icon is set; with a user, the initials show over a gray
        // background, so initials "jd" appear as "JD".
        if (user == null) {
            binding.thumbnailImageView.setImageDrawable(drawable(R.drawable.ic_participants))
        } else {
            binding.initialsTextView.isVisible = true
            binding.initialsTextView.text = user.initials.uppercase()
            binding.thumbnailImageView.background = drawable(R.drawable.color_gray_background)
        }
    }

    private fun updateUI(post: Post) {
        resetInitialsTextView()
        resetImageView()

        // When the creator has no thumbnail URL, the placeholder is set straight away and no
        // request is made.
        post.creatorImage.thumbnailUrl?.let { thumbnailUrl ->
            requestManager = binding.thumbnailImageView.loadThumbnail(
                imageUrl = thumbnailUrl,
                withCrossFadeAnimation = true
            ) {
                setPostCreatorPlaceHolder(post)
            }
        } ?: setPostCreatorPlaceHolder(post)
    }
    //endregion

    //region Public
    fun prepareForReuse() {
        // Resets without starting any load, leaving the view blank until the next updateWith.
        resetInitialsTextView()
        resetImageView()
    }

    fun updateWith(post: Post) = updateUI(post)
    fun updateWith(user: MinimalUser?) = updateUI(user)
    fun updateWith(group: Group?) = updateUI(group)

    private fun updateUI(user: MinimalUser?) {
        resetInitialsTextView()
        resetImageView()

        // A null user, image or URL each falls through to setUserPlaceHolder(user).
        user?.image?.thumbnailUrl?.let { thumbnailUrl ->
            requestManager = binding.thumbnailImageView.loadThumbnail(
                imageUrl = thumbnailUrl,
                withCrossFadeAnimation = true
            ) {
                setUserPlaceHolder(user)
            }
        } ?: setUserPlaceHolder(user)
    }

    private fun updateUI(group: Group?) {
        resetInitialsTextView()
        resetImageView()

        // A null group, image or URL falls through to the group placeholder.
        group?.image?.thumbnailUrl?.let { thumbnailUrl ->
            requestManager = binding.thumbnailImageView.loadThumbnail(
                imageUrl = thumbnailUrl,
                withCrossFadeAnimation = true
            ) {
                setGroupPlaceHolder()
            }
        } ?: setGroupPlaceHolder()
    }
    //endregion
}
