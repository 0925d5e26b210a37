/*
 * Renders a shared group as a card and rebinds it through updateWith for each group or null. A
 * null group collapses the card to a deleted notice. Otherwise the card shows an image, name,
 * member count and a membership action button. Click listeners are set once in init and read the
 * group stored by the latest updateWith call. prepareForReuse cancels the image load from the
 * previous bind.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.getPluralString
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.databinding.SharedGroupViewBinding
import app.quanonex.church.model.CornerRadius
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.GroupType
import app.quanonex.church.model.url

import com.bumptech.glide.RequestManager

import com.bumptech.glide.load.resource.bitmap.CenterCrop

class SharedGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflated and attached here, before the init block runs, so the listeners below find their
     * views.
     */
    private val binding = SharedGroupViewBinding.inflate(layoutInflater, this, true)

    /**
     * Last group given to updateWith; while it is null, the action and main buttons ignore clicks.
     */
    private var sharedGroup: SharedGroup? = null

    /**
     * Kept from the latest image load so prepareForReuse can clear that request.
     */
    private var requestManager : RequestManager? = null

    /**
     * Only swaps the container background; the value is stored after the swap.
     */
    var hasWhiteBackground: Boolean = false
        set(value) {
            binding.sharedGroupContainer.background = if (value) {
                drawable(R.drawable.bg_shared_group_white)
            } else {
                drawable(R.drawable.bg_shared_group) }
            field = value
        }

    var onDeleteButtonClicked: (() -> Unit)? = null

    var onActionButtonClicked: ((SharedGroup) -> Unit)? = null

    var onButtonClicked: ((SharedGroup) -> Unit)? = null

    init {
        // Clips children to the container's outline, so the content follows the background
        // drawable's shape.
        binding.sharedGroupContainer.clipToOutline = true
        binding.sharedGroupDeleteButton.setOnClickListener {
            onDeleteButtonClicked?.invoke()
        }
        binding.sharedGroupActionButton.setOnClickListener {
            sharedGroup?.let { onActionButtonClicked?.invoke(it) }
        }
        binding.sharedGroupButton.setOnClickListener {
            sharedGroup?.let { onButtonClicked?.invoke(it) }
        }
    }

    fun prepareForReuse() {
        binding.sharedGroupImageView.clear(requestManager)
    }

    fun updateWith(sharedGroup: SharedGroup?, canEdit: Boolean) {
        this.sharedGroup = sharedGroup

        // The delete button follows canEdit alone, even on a deleted card.
        binding.sharedGroupDeleteButton.isVisible = canEdit

        // Example: null gives a wrap-content container with only the deleted text, while a real
        // group gives a fixed 140dp card.
        val isDeleted = sharedGroup == null
        binding.sharedGroupContainer.layoutHeight =
            if (isDeleted) ConstraintLayout.LayoutParams.WRAP_CONTENT else dp(140)

        binding.sharedGroupDeletedTextView.isVisible = isDeleted
        binding.sharedGroupImageView.isVisible = !isDeleted
        binding.sharedGroupNameTextView.isVisible = !isDeleted
        binding.sharedGroupDescriptionTextView.isVisible = !isDeleted
        binding.sharedGroupActionButton.isVisible = !isDeleted
        // Returns early for a deleted group, so the group used below is non-null.
        if (isDeleted) return

        if (sharedGroup!!.image != null) {
            // Both branches reset scale type, tint, background and padding, since a reused view
            // may keep the other branch's settings.
            binding.sharedGroupImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.sharedGroupImageView.imageTintList = null
            binding.sharedGroupImageView.background = drawable(R.drawable.bg_circular_gray)
            binding.sharedGroupImageView.setPadding(0, 0, 0, 0)
            // Gives 15dp to the first and last CornerRadius arguments and zero to the middle two;
            // the returned manager is kept for prepareForReuse.
            requestManager = binding.sharedGroupImageView.loadImage(
                sharedGroup.image.url,
                CornerRadius(dp(15f), 0f, 0f, dp(15f)),
                CenterCrop(),
                true
            )
        } else {
            binding.sharedGroupImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            binding.sharedGroupImageView.imageTintList =  colorStateList(R.color.charcoal_gray)
            binding.sharedGroupImageView.background = drawable(R.drawable.bg_square_white)
            binding.sharedGroupImageView.setPadding(dp(32), 0, dp(32), 0)
            binding.sharedGroupImageView.setImageDrawable(drawable(R.drawable.group_color))
        }

        binding.sharedGroupNameTextView.text = sharedGroup.name
        // The plural form follows numberOfMembers, so 1 and 5 members can read differently.
        binding.sharedGroupDescriptionTextView.text = getPluralString(
            R.plurals.x_cirlce_members,
            sharedGroup.numberOfMembers
        )
        // Used only when membership is NONE; any type other than INVITATION_ONLY, START included,
        // gets approval needed.
        val actionButtonText = when (sharedGroup.type) {
            GroupType.INVITATION_ONLY -> getString(R.string.based_on_invitation)
            else -> getString(R.string.approval_needed)
        }
        // While loading, the label turns medium gray and the activity indicator shows.
        binding.sharedGroupActionButton.setTextColor(
            color(
                if (sharedGroup.isLoading) {
                    R.color.medium_gray
                } else {
                    R.color.charcoal_gray
                }
            )
        )
        // Example: APPROVED shows leave, PENDING shows pending approval, and NONE falls back to
        // the type-based label above.
        binding.sharedGroupActionButton.text = when (sharedGroup.groupMemberState) {
            GroupMemberState.APPROVED -> getString(R.string.leave)
            GroupMemberState.PENDING -> getString(R.string.pending_approval)
            GroupMemberState.NONE -> actionButtonText
        }
        binding.sharedGroupActivityIndicator.isVisible = sharedGroup.isLoading
    }

}
