/*
 * Binds one group tab row: its name, badge count, a thumbnail or placeholder, and a selected look
 * made of accent text color plus an indicator view. updateWith applies a GroupTabViewModel by
 * calling the image, badge, name and selection setters in turn. The RequestManager from the latest
 * thumbnail load is kept so that prepareForReuse can clear that image before the row is rebound.
 * prepareForReuse also restores full alpha, the default image and placeholder visibility, and the
 * unselected look.
 */
package app.quanonex.church.main.grouptabslayout

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.extension.widget.setTextColorFromResource
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGroupTabBinding
import app.quanonex.church.model.Image
import app.quanonex.church.model.thumbnailUrl
import com.bumptech.glide.RequestManager

class GroupTabViewHolder(
    itemView: View
) : BetterViewHolder(itemView) {

    // region Private Properties

    private val binding = RowGroupTabBinding.bind(itemView)

    /**
     * Set only when updateImage starts a load; an image without a thumbnail URL leaves the
     * previous value in place.
     */
    private var requestManager: RequestManager? = null

    // endregion

    // region Public Methods

    fun hideIndicatorAndUpdatedSelectedTextColor(isSelected: Boolean) {
        // Text color still follows selection, but the indicator stays hidden even when selected,
        // unlike updateIsSelected.
        binding.normalGroupTabIndicatorView.visibility = View.INVISIBLE
        updateSelectedTextColor(isSelected)
    }

    override fun prepareForDisplay() {
        super.prepareForDisplay()
        binding.root.alpha = 1F
    }

    override fun prepareForReuse() {
        binding.root.alpha = 1F
        binding.normalGroupTabImageView.clear(requestManager)
        binding.normalGroupTabImageView.visibility = View.VISIBLE
        binding.normalGroupTabImageViewPlaceHolder.visibility = View.GONE
        // Leaves the row unselected: on-surface text color and a hidden indicator.
        updateIsSelected(isSelected = false)
    }

    fun updateBadge(number: Int, animated: Boolean) {
        binding.normalGroupItemBadgeView.updateBadge(number, animated)
    }

    fun updateImage(image: Image?, animated: Boolean = false) {
        val thumbnailUrl = image.thumbnailUrl

        // With a null thumbnailUrl, the placeholder shows, the image view is gone, and no load
        // starts.
        val hasImage = thumbnailUrl != null
        binding.normalGroupTabImageView.visibility = if (hasImage) View.VISIBLE else View.GONE
        binding.normalGroupTabImageViewPlaceHolder.visibility = if (hasImage) View.GONE else View.VISIBLE

        if (!hasImage) return

        // On a failed load, fall back to the placeholder
        requestManager = binding.normalGroupTabImageView.loadThumbnail(thumbnailUrl, animated) {
            binding.normalGroupTabImageView.visibility = View.GONE
            binding.normalGroupTabImageViewPlaceHolder.visibility = View.VISIBLE
        }
    }

    fun updateIsSelected(isSelected: Boolean) {
        updateSelectedTextColor(isSelected)
        // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not shift
        // when selection changes.
        binding.normalGroupTabIndicatorView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    fun updateName(name: String) {
        binding.normalGroupTabTextView.text = name
    }

    fun updateSelectedTextColor(isSelected: Boolean) {
        val colorRes = if (isSelected) R.color.colorAccent else R.color.colorOnSurface
        binding.normalGroupTabTextView.setTextColorFromResource(colorRes)
    }

    fun updateWith(viewModel: GroupTabViewModel) {
        // Thumbnail and badge are bound without animation.
        updateImage(viewModel.image)
        updateBadge(viewModel.badge, animated = false)
        updateName(viewModel.name)
        updateIsSelected(viewModel.isSelected)
    }

    // endregion
}
