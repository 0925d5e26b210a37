/*
 * Binds a single featured group card: its image, its name, and an access button whose label
 * follows the membership state. updateWith runs the image, name and button updaters in turn, and
 * each one can also be called alone. prepareForReuse clears the image load tracked in
 * requestManager and hides the placeholder, so a recycled card does not keep the previous group's
 * picture.
 */
package app.quanonex.church.discover.viewholders

import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.setScaleEffectOnTouch
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowFeaturedGroupBinding
import app.quanonex.church.discover.DiscoverGroupViewModel
import app.quanonex.church.model.Group
import app.quanonex.church.model.url
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isPendingMember
import app.quanonex.church.model.isStart
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class FeaturedGroupRowViewHolder(val itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowFeaturedGroupBinding.bind(itemView)
    var onAccessButtonClicked: (() -> Unit)? = null
    /**
     * Kept from the last updateImage so prepareForReuse can clear that load.
     */
    private var requestManager: RequestManager? = null

    init {
        // Clips the card's contents to the outline of its background.
        itemView.clipToOutline = true
        itemView.setScaleEffectOnTouch()
        binding.accessButton.setOnClickListener { onAccessButtonClicked?.invoke() }
    }

    override fun prepareForReuse() {
        super.prepareForReuse()
        binding.imageView.clear(requestManager)
        binding.placeholderImageView.isVisible = false
    }

    fun updateAccessButton(group: Group, isLoading: Boolean) {
        // The conditions are checked top to bottom, so order decides the label. Loading blanks the
        // text while the spinner shows, approved beats pending, and pending beats start. For
        // example, an approved member of a group that also reports isStart sees the enter text.
        binding.accessButton.text = when {
            isLoading -> ""
            group.isApprovedMember -> getString(R.string.group_access_button_text_enter)
            group.isPendingMember -> getString(R.string.group_access_button_text_request_pending)
            group.isStart -> getString(R.string.group_access_button_text_set_up)
            else -> getString(R.string.group_access_button_text_request_access)
        }
        binding.activityIndicator.isVisible = isLoading
    }

    fun updateImage(group: Group) {
        // With no URL the placeholder is shown instead. It is hidden again only in
        // prepareForReuse.
        group.image.url?.let { url ->
            requestManager = binding.imageView.loadImage(url, transformation = CenterCrop())
        } ?: run { binding.placeholderImageView.isVisible = true }
    }

    fun updateName(group: Group) {
        binding.textView.text = group.name
    }

    fun updateWith(viewModel: DiscoverGroupViewModel) {
        updateImage(viewModel.group)
        updateName(viewModel.group)
        updateAccessButton(viewModel.group, viewModel.isLoading)
    }
}
