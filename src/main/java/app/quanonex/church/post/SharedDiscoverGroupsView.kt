/*
 * A FrameLayout card for shared discover-groups content, with a go-to action and a delete button
 * that are forwarded to host callbacks. hasWhiteBackground switches the card between light and
 * dark drawables and colours. isEditable controls whether the delete button shows.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.SharedDiscoverGroupsViewBinding

class SharedDiscoverGroupsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    // region Properties

    private val binding: SharedDiscoverGroupsViewBinding =
        SharedDiscoverGroupsViewBinding
            .inflate(layoutInflater, this, true)

    var onActionButtonClicked: (() -> Unit)? = null
    var onDeleteButtonClicked: (() -> Unit)? = null

    /**
     * Each assignment swaps four resources together: container selector, image, background colour
     * and overlay. The setter does not run for the initial false, so the layout's own resources
     * stay in place until the property is first assigned.
     */
    var hasWhiteBackground: Boolean = false
        set(value) {
            field = value
            binding.discoverGroupsContainer.background =
                drawable(if (value) R.drawable.selector_discover_groups else R.drawable.selector_discover_groups_dark)
            binding.discoverGroupsImageView.setImageDrawable(drawable(if (value) R.drawable.post_attachments else R.drawable.ic_discover_groups_dark))
            binding.discoverGroupsBackground.setBackgroundColor(color(if (value) R.color.gray_f2f2f3 else R.color.gray_1c1c1e))
            binding.discoverGroupsImageOverlayView.setImageDrawable(drawable(if (value) R.drawable.discover_groups_overlay else R.drawable.discover_groups_overlay_dark))
        }

    /**
     * Only shows or hides the delete button. Like the background setter, it has no effect until
     * assigned, so the initial true is not applied to the button by this code.
     */
    var isEditable: Boolean = true
        set(value) {
            field = value

            binding.discoverGroupsDeleteButton.isVisible = value
        }

    // endregion Properties

    // region Initialization

    init {
        // Clipping to the outline keeps child content inside the shape of each container's
        // background.
        binding.discoverGroupsContainer.clipToOutline = true
        binding.discoverGroupsAppIconContainer.clipToOutline = true

        binding.discoverGroupsDeleteButton.setOnClickListener {
            onDeleteButtonClicked?.invoke()
        }

        binding.discoverGroupsGoToButton.setOnClickListener {
            onActionButtonClicked?.invoke()
        }
    }

    // endregion Initialization

    fun prepareForReuse() {}
}
