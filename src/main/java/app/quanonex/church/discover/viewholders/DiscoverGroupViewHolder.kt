/*
 * Binds one discover group card. updateWith pushes a DiscoverGroupViewModel's group into the
 * image, name, description and access-button views. Access-button taps are forwarded to a settable
 * callback. The RequestManager returned by loadImage is kept, so prepareForReuse can clear that
 * load and hide the placeholder before the holder is rebound.
 */
package app.quanonex.church.discover.viewholders

import android.os.Build
import android.view.View

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.setScaleEffectOnTouch
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowDiscoverGroupBinding
import app.quanonex.church.discover.DiscoverGroupViewModel
import app.quanonex.church.model.Group
import app.quanonex.church.model.url
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isPendingMember
import app.quanonex.church.model.isStart

import com.bumptech.glide.RequestManager

class DiscoverGroupViewHolder(itemView: View) : BetterViewHolder(itemView) {

    /**
     * Assigned by whoever binds the holder; while it is null, access-button taps are ignored.
     */
    var onAccessButtonClicked: (() -> Unit)? = null

    private val binding = RowDiscoverGroupBinding.bind(itemView)

    /**
     * Holds the manager from the most recent image load. It keeps its previous value when a later
     * group has no image URL.
     */
    private var requestManager: RequestManager? = null

    override fun prepareForReuse() {
        super.prepareForReuse()
        binding.imageView.clear(requestManager = requestManager)
        // Reset here because updateImage only ever shows the placeholder and never hides it.
        binding.placeholderImageView.isVisible = false
    }

    fun updateAccessButton(group: Group, isLoading: Boolean) {
        // Branch order sets priority. Loading blanks the label so the spinner shows alone;
        // otherwise approved wins over pending, pending over start, and public content is the
        // fallback.
        binding.accessButton.text = when {
            isLoading -> ""
            group.isApprovedMember -> getString(R.string.membership_state_approved)
            group.isPendingMember -> getString(R.string.membership_state_pending)
            group.isStart -> getString(R.string.membership_state_start)
            else -> getString(R.string.membership_state_public_content)
        }
        binding.activityIndicator.isVisible = isLoading
    }

    fun updateDescription(group: Group) {
        val description = group.description
        binding.descriptionTextView.text = description
        // Hidden (gone) when the description is null, empty or whitespace, so blank descriptions
        // take no space.
        binding.descriptionTextView.isVisible = description.isNotNullOrBlank()
    }

    fun updateImage(group: Group) {
        val imageUrl = group.image.url
        if (imageUrl != null) {
            requestManager = binding.imageView.loadImage(
                imageUrl,
                crossFade = true
            )
        } else {
            binding.placeholderImageView.isVisible = true
        }
    }

    fun updateName(group: Group) {
        binding.nameTextView.text = group.name
    }

    init {
        // Elevation is 8dp on API 28 and later, and 4dp on earlier versions.
        val discoverCardElevationDp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) 8f else 4f
        itemView.setScaleEffectOnTouch()
        binding.discoverCardView.cardElevation = dp(discoverCardElevationDp)
        binding.accessButton.setOnClickListener {
            onAccessButtonClicked?.invoke()
        }
    }

    /**
     * A recycled holder relies on prepareForReuse having run first, since a placeholder shown for
     * an earlier imageless group would otherwise stay visible.
     */
    fun updateWith(viewModel: DiscoverGroupViewModel) {
        updateImage(viewModel.group)
        updateName(viewModel.group)
        updateDescription(viewModel.group)
        updateAccessButton(viewModel.group, viewModel.isLoading)
    }
}
