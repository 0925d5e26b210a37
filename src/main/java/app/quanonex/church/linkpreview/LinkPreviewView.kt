/*
 * Shows a link preview card whose parts follow a LinkPreviewState. While loading it shows a
 * spinner and info text, on success the image, title, description and canonical URL, and on
 * failure a failure message. Callers push the state and response through updateWith, which stores
 * them, sets each child's visibility and reloads the image through Glide. It keeps the returned
 * RequestManager so the next call can clear the earlier load. A URL whose load failed is
 * remembered, so later updates with that same URL start with the image hidden. The click and
 * delete callbacks receive the most recently stored response.
 */
package app.quanonex.church.linkpreview

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.databinding.LinkPreviewBinding
import app.quanonex.church.model.CornerRadius
import com.bumptech.glide.RequestManager

class LinkPreviewView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr) {
    /**
     * Starts as UNKNOWN, so the whole view stays GONE until updateWith sets another state.
     */
    private var linkPreviewState: LinkPreviewState = LinkPreviewState.UNKNOWN
    private val hasFailed: Boolean get() = linkPreviewState == LinkPreviewState.FAILED
    private val hasSucceeded: Boolean get() = linkPreviewState == LinkPreviewState.SUCCEEDED
    private val isLoading: Boolean get() = linkPreviewState == LinkPreviewState.LOADING

    /**
     * Set by the loadImage failure callback and compared in updateWith, so a URL that failed once
     * starts hidden on later updates.
     */
    private var failedImageUrl: String? = null
    /**
     * Holds the manager from the last loadImage call so the next updateWith can clear that request
     * first; null before any image load.
     */
    private var requestManager: RequestManager? = null

    private var linkPreviewResponse: LinkPreviewResponse? = null
    var onLinkPreviewClicked: ((LinkPreviewResponse) -> Unit)? = null
    var onDeleteWebLinkPreviewButtonClicked: ((LinkPreviewResponse?) -> Unit)? = null

    private val binding: LinkPreviewBinding = LinkPreviewBinding.inflate(layoutInflater, this, true)

    /**
     * The setter applies the change at once, and updateWith applies it again on every rebind.
     */
    var isEditable: Boolean = true
        set(value) {
            field = value
            binding.linkPreviewDeleteButton.visibility = if (isEditable) View.VISIBLE else View.GONE
        }

    var hasWhiteBackground: Boolean = false
        set(value) {
            field = value
            binding.linkPreviewContainer.background = drawable(if (hasWhiteBackground) R.drawable.large_rounded_white_with_border else R.drawable.large_rounded_dark_gray)
            binding.linkPreviewImageView.background = drawable(if (hasWhiteBackground) R.drawable.large_rounded_top_white else R.drawable.large_rounded_top_dark_gray)
        }

    init {
        binding.linkPreviewButton.setOnClickListener { if (linkPreviewResponse != null) onLinkPreviewClicked?.invoke(linkPreviewResponse!!) }
        // Unlike the preview click, this passes the response even when it is null, such as before
        // any response has arrived.
        binding.linkPreviewDeleteButton.setOnClickListener { onDeleteWebLinkPreviewButtonClicked?.invoke(linkPreviewResponse) }
        // The state is still UNKNOWN here, so this hides the view when it is created.
        updateVisibility()
    }

    private fun updateVisibility() {
        // Only UNKNOWN maps to GONE.
        visibility = if (isLoading || hasSucceeded || hasFailed) View.VISIBLE else View.GONE
    }

    /**
     * The inner button has its own listener, so it also needs clickable and focusable set, or it
     * would still take clicks and focus after the view is disabled.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        binding.linkPreviewButton.isClickable = clickable
        binding.linkPreviewButton.isFocusable = clickable
    }

    /**
     * The state and response are stored first because the hasFailed, hasSucceeded and isLoading
     * getters and the click listeners read these fields. A non-null spannable title or description
     * replaces the response text and is set with the SPANNABLE buffer type.
     */
    fun updateWith(state: LinkPreviewState, response: LinkPreviewResponse?, spannableTitle: SpannableString? = null, spannableDescription: SpannableString? = null) {
        this.linkPreviewState = state
        this.linkPreviewResponse = response
        val imageUrl = response?.imageUrl
        // Example: if URL "a" failed earlier, failedImageUrl is "a", so a new update with "a"
        // gives false and hides the image, while "b" gives true.
        val isImageAvailable = imageUrl != null && imageUrl != failedImageUrl
        val hasDescription = linkPreviewResponse?.description.isNotNullOrBlank()

        binding.linkPreviewActivityIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        // While loading, the empty image view stays visible. In FAILED it is hidden whatever the
        // URL.
        binding.linkPreviewImageView.visibility = if (isLoading || (isImageAvailable && !hasFailed)) View.VISIBLE else View.GONE
        // Glide's clear cancels the earlier request, so an older load cannot land in this view
        // after the new state is set.
        binding.linkPreviewImageView.clear(requestManager)
        when {
            isLoading -> binding.linkPreviewImageView.setImageDrawable(null)
            // If this load fails, the callback records the URL and hides the image view.
            imageUrl != null -> requestManager = binding.linkPreviewImageView.loadImage(imageUrl, CornerRadius(dp(15f), 0f, 0f, dp(15f)), CenterCrop(), true, { failedImageUrl = imageUrl; binding.linkPreviewImageView.visibility = View.GONE })
        }
        binding.linkPreviewTitleTextView.setText(spannableTitle ?: response?.title, if (spannableTitle != null) TextView.BufferType.SPANNABLE else TextView.BufferType.NORMAL)
        binding.linkPreviewTitleTextView.visibility = if (hasSucceeded) View.VISIBLE else View.GONE
        // The title gets one line when a description is shown and two lines otherwise.
        binding.linkPreviewTitleTextView.maxLines = if (hasDescription) 1 else 2
        binding.linkPreviewDescriptionTextView.setText(spannableDescription ?: response?.description, if (spannableDescription != null) TextView.BufferType.SPANNABLE else TextView.BufferType.NORMAL)
        binding.linkPreviewDescriptionTextView.visibility = if (hasSucceeded && hasDescription) View.VISIBLE else View.GONE
        binding.linkPreviewCanonicalUrlTextView.text = response?.canonicalUrl
        binding.linkPreviewCanonicalUrlTextView.visibility = if (hasSucceeded) View.VISIBLE else View.GONE
        // Shows the failure text for FAILED and the in-progress text otherwise, but it is visible
        // only in FAILED or LOADING.
        binding.linkPreviewInfoTextView.text = if (hasFailed) getString(R.string.link_preview_fetch_failed) else getString(R.string.link_preview_fetch_in_progress)
        binding.linkPreviewInfoTextView.visibility = if (hasFailed || isLoading) View.VISIBLE else View.GONE
        binding.linkPreviewDeleteButton.visibility = if (isEditable) View.VISIBLE else View.GONE

        // Runs last, so the whole view appears once the state leaves UNKNOWN and hides again if it
        // goes back to UNKNOWN.
        updateVisibility()
    }
}
