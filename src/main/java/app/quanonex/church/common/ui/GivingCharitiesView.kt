/*
 * Shows a rounded charities card with give and delete buttons, and exposes the click callbacks and
 * two style flags through getter and setter pairs. Button clicks call whichever callback is stored
 * at that moment, so callbacks can be swapped or cleared with null at any time after construction.
 * Each setter updates its flag and the matching views together.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.GivingCharitiesViewBinding

class GivingCharitiesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    // View
    private val binding = GivingCharitiesViewBinding.inflate(layoutInflater, this, true)
    private var hasWhiteBackground: Boolean = false
    /**
     * The true default does not change the delete button by itself; its visibility follows the
     * layout until setEditable is called.
     */
    private var isEditable: Boolean = true
    private var onDeleteButtonClicked: (() -> Unit)? = null
    private var onGiveButtonClicked: (() -> Unit)? = null

    init {
        // Children are clipped to the container's background outline, so content stays inside the
        // rounded shape.
        binding.givingCharitiesContainer.clipToOutline = true
        // With no callback set, a click does nothing.
        binding.givingCharitiesDeleteButton.setOnClickListener { onDeleteButtonClicked?.invoke() }
        binding.givingCharitiesGiveButton.setOnClickListener { onGiveButtonClicked?.invoke() }
    }

    fun getHasWhiteBackground(): Boolean {
        return hasWhiteBackground
    }

    fun isEditable(): Boolean {
        return isEditable
    }

    fun getOnDeleteButtonClicked(): (() -> Unit)? {
        return onDeleteButtonClicked
    }

    fun getOnGiveButtonClicked(): (() -> Unit)? {
        return onGiveButtonClicked
    }

    fun setEditable(editable: Boolean) {
        isEditable = editable
        // GONE removes the delete button from the layout when the card is not editable.
        binding.givingCharitiesDeleteButton.visibility = if (editable) View.VISIBLE else View.GONE
    }

    fun setHasWhiteBackground(hasWhiteBackground: Boolean) {
        this.hasWhiteBackground = hasWhiteBackground
        // The background and icon change together: a white background pairs with the dark icon,
        // and the dark background pairs with the default icon.
        binding.givingCharitiesContainer.background = drawable(if (hasWhiteBackground) R.drawable.rounded_white_background else R.drawable.rounded_dark_background)
        binding.givingCharitiesImageView.setImageDrawable(drawable(if (hasWhiteBackground) R.drawable.ic_global_charities_dark else R.drawable.ic_global_charities))
    }

    fun setOnDeleteButtonClicked(onDeleteButtonClicked: (() -> Unit)?) {
        this.onDeleteButtonClicked = onDeleteButtonClicked
    }

    fun setOnGiveButtonClicked(onGiveButtonClicked: (() -> Unit)?) {
        this.onGiveButtonClicked = onGiveButtonClicked
    }
}
