/*
 * A card view for one fundraiser. It shows the fundraiser's name and a give-to or closed title,
 * plus either its first image under an overlay or a placeholder icon. Callers bind data with
 * updateWith, which stores the fundraiser for the give button's click handler. It also keeps the
 * Glide request manager so that prepareForReuse can clear the image before the view is bound
 * again. The two flags restyle the card: one shows or hides the delete button, the other swaps the
 * background, overlay and placeholder drawables.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.databinding.GivingFundraiserViewBinding
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.model.url
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class GivingFundraiserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = GivingFundraiserViewBinding.inflate(layoutInflater, this, true)

    /**
     * Set only when an image load starts; prepareForReuse passes it to clear, so a view that never
     * loaded an image clears with null.
     */
    private var requestManager: RequestManager? = null
    /**
     * Kept so the give button can report the bound fundraiser; until updateWith runs, give clicks
     * do nothing.
     */
    private var fundraiser: PostFundraiser? = null

    var onGiveButtonClicked: ((fundraiser: PostFundraiser) -> Unit)? = null
    var onDeleteButtonClicked: (() -> Unit)? = null

    var isEditable = true
        set(value) {
            field = value
            binding.givingFundraiserDeleteButton.isVisible = value
        }

    var hasWhiteBackground = false
        set(value) {
            field = value
            // A white card pairs with the dark image overlay and the white money icon; the default
            // card uses the light overlay and the plain icon.
            binding.givingFundraiserContainer.background = drawable(if (value) R.drawable.bg_fundraiser_white else R.drawable.bg_fundraiser)
            binding.givingFundraiserImageOverlayView.setImageDrawable(drawable(if (value) R.drawable.bg_fundraiser_image_overlay_dark else R.drawable.bg_fundraiser_image_overlay_light))
            binding.givingFundraiserImagePlaceholderView.setImageDrawable(drawable(if (value) R.drawable.icon_money_white else R.drawable.icon_money))
        }

    init {
        binding.givingFundraiserContainer.clipToOutline = true
        binding.givingFundraiserDeleteButton.setOnClickListener {
            onDeleteButtonClicked?.invoke()
        }
        binding.givingFundraiserGiveButton.setOnClickListener {
            val fundraiser = fundraiser ?: return@setOnClickListener
            onGiveButtonClicked?.invoke(fundraiser)
        }
    }

    /**
     * Hides all three image layers and clears the image view through the stored request manager,
     * so a reused view does not show the previous fundraiser's picture while updateWith binds the
     * next one.
     */
    fun prepareForReuse() {
        binding.givingFundraiserImagePlaceholderView.isVisible = false
        binding.givingFundraiserImageOverlayView.isVisible = false
        binding.givingFundraiserImageView.isVisible = false
        binding.givingFundraiserImageView.clear(requestManager)
    }

    fun updateWith(fundraiser: PostFundraiser) {
        this.fundraiser = fundraiser

        val isPastEndDate = fundraiser.isExpired
        val images = fundraiser.images
        val imageEmpty = images.isEmpty()

        binding.givingFundraiserGiveToTextView.text = context.getString(if (isPastEndDate) R.string.giving_fundraiser_closed else R.string.giving_give_to_title)
        binding.givingFundraiserNameTextView.text = fundraiser.name
        // An expired fundraiser shows the closed title and disables the give button, so the click
        // handler is not reached.
        binding.givingFundraiserGiveButton.isEnabled = !isPastEndDate

        binding.givingFundraiserImagePlaceholderView.isVisible = imageEmpty
        binding.givingFundraiserImageOverlayView.isVisible = !imageEmpty
        binding.givingFundraiserImageView.isVisible = !imageEmpty

        // Only the first image is shown: with three images, images[0] loads center-cropped with a
        // cross-fade, and the rest are ignored.
        if (!imageEmpty) {
            val image = images.first()
            requestManager = binding.givingFundraiserImageView.loadImage(image.url, transformation = CenterCrop(), crossFade = true)
        }
    }
}
