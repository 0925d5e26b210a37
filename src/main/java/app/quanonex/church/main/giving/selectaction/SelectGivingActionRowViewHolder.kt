/*
 * Binds one row of the giving-action picker from a GivingAction, choosing title, description,
 * icons and checkbox by the action type. A fundraiser row with images loads its first image
 * through Glide and keeps the returned RequestManager. prepareForReuse uses that RequestManager to
 * clear the image before the row is bound again, so a recycled row does not show a stale picture.
 * Selection is shown by the checkbox drawable and by raised elevation.
 */
package app.quanonex.church.main.giving.selectaction

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.drawable
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowSelectGivingActionBinding
import app.quanonex.church.model.CornerRadius
import app.quanonex.church.model.url
import com.bumptech.glide.RequestManager

class SelectGivingActionRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    companion object {
        /**
         * In dp, converted to pixels with dp() when the fundraiser image corners are built.
         */
        private const val imageBottomRadius = 23f
    }

    private val binding = RowSelectGivingActionBinding.bind(itemView)
    /**
     * Only set when a fundraiser image load starts.
     */
    private var requestManager: RequestManager? = null

    init {
        // Makes children such as the fundraiser image clip to the container's outline.
        binding.selectGivingActionContainer.clipToOutline = true

        // Forward clicks on the row button to the item view.
        binding.selectGivingActionRowButton.setOnClickListener {
            // The row's own click handling then runs for button taps too.
            itemView.callOnClick()
        }
    }

    override fun prepareForReuse() {
        binding.selectGivingActionFundraiserImageView.clear(requestManager)
    }

    /**
     * Every branch sets the visibility of each image view, because a recycled holder keeps
     * whatever the previous binding left.
     */
    fun updateWith(givingAction: GivingAction) {
        val fundraiserImages = givingAction.fundraiser?.images.orEmpty()
        val fundraiserHasNoImages = fundraiserImages.isEmpty()

        when (givingAction.type) {
            GivingActionType.CHARITIES -> {
                binding.selectGivingActionRowTitleTextView.text = getString(R.string.global_charities)
                binding.selectGivingActionRowDescriptionTextView.text = getString(R.string.selectGivingAction_charitiesDescription)
                binding.selectGivingActionImageView.isVisible = true
                binding.selectGivingActionImageView.setImageDrawable(drawable(R.drawable.ic_charities))
                binding.selectGivingActionFundraiserImageView.isVisible = false
                binding.selectGivingActionRowCheckBoxImageView.isVisible = true
                binding.selectGivingActionCreateFundraiserImageView.isGone = true
            }

            GivingActionType.FUNDRAISER -> {
                binding.selectGivingActionRowTitleTextView.text = givingAction.fundraiser?.name
                binding.selectGivingActionRowDescriptionTextView.text = getString(R.string.selectGivingAction_fundraiserDescription)
                // The placeholder icon and the real image are mutually exclusive: the placeholder
                // shows only when the fundraiser has no images.
                binding.selectGivingActionImageView.isVisible = fundraiserHasNoImages
                binding.selectGivingActionImageView.setImageDrawable(drawable(R.drawable.ic_donate_fundraiser_placeholder))
                binding.selectGivingActionFundraiserImageView.isVisible = !fundraiserHasNoImages
                binding.selectGivingActionRowCheckBoxImageView.isVisible = true
                binding.selectGivingActionCreateFundraiserImageView.isGone = true

                if (!fundraiserHasNoImages) {
                    // The first and last values are 0, and the two middle values get the converted
                    // 23 dp radius.
                    val imageRadius = CornerRadius(
                        0f,
                        dp(imageBottomRadius),
                        dp(imageBottomRadius),
                        0f,
                    )

                    val imageUrl = fundraiserImages.first().url
                    requestManager = binding.selectGivingActionFundraiserImageView.loadImage(imageUrl, imageRadius, CenterCrop(), useOriginalImageSize = true)
                }
            }

            // No checkbox is shown, since this row opens a page instead of becoming selected.
            GivingActionType.CREATE_FUNDRAISER -> {
                binding.selectGivingActionRowTitleTextView.text = getString(R.string.fundraisers_addFundraiser)
                binding.selectGivingActionRowDescriptionTextView.text = getString(R.string.selectGivingAction_createFundraiserDescription)
                binding.selectGivingActionImageView.isGone = true
                binding.selectGivingActionImageView.setImageDrawable(null)
                binding.selectGivingActionFundraiserImageView.isGone = true
                binding.selectGivingActionRowCheckBoxImageView.isGone = true
                binding.selectGivingActionCreateFundraiserImageView.isVisible = true
            }
        }

        // The overlay follows the fundraiser image, so it appears only on fundraiser rows that
        // have an image.
        binding.selectGivingActionFundraiserImageOverlayView.isVisible = binding.selectGivingActionFundraiserImageView.isVisible

        val selectedDrawable = when {
            givingAction.isSelected -> R.drawable.ic_checkbox_checked
            else -> R.drawable.ic_checkbox_unchecked
        }

        binding.selectGivingActionRowCheckBoxImageView.setImageDrawable(drawable(selectedDrawable))

        // A selected row rises to 8 dp; others stay flat.
        binding.selectGivingActionContainer.elevation = when {
            givingAction.isSelected -> dp(8f)
            else -> 0f
        }
    }
}
