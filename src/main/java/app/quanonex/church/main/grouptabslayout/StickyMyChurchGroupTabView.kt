/*
 * Custom tab view that renders a GroupTabViewModel: thumbnail or placeholder, title, badge count
 * and selection styling. It inflates its binding into itself once, at construction. updateWith is
 * the main entry point and finishes by calling updateIsSelected with the model's flag. Callers can
 * also call updateIsSelected alone to restyle the tab later, for example to hide the indicator.
 */
package app.quanonex.church.main.grouptabslayout

import com.bumptech.glide.load.model.GlideUrl
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.extension.widget.setTextColorFromResource
import app.quanonex.church.databinding.StickyMyChurchGroupTabBinding
import app.quanonex.church.model.thumbnailUrl

class StickyMyChurchGroupTabView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val binding = StickyMyChurchGroupTabBinding.inflate(
        layoutInflater, this, true
    )

    private fun loadImageIfPossible(
        imageView: ImageView, thumbnailUrl: GlideUrl?, imageViewPlaceHolder: ImageView
    ) {
        // Exactly one of the image and the placeholder is visible. A null URL shows the
        // placeholder and returns before any load starts.
        val thumbnailAvailable = thumbnailUrl != null
        imageView.isVisible = thumbnailAvailable
        imageViewPlaceHolder.isVisible = !thumbnailAvailable
        if (thumbnailUrl == null) return
        // Show the placeholder again when the thumbnail fails to load
        imageView.loadThumbnail(thumbnailUrl, false) {
            imageView.isVisible = false
            imageViewPlaceHolder.isVisible = true
        }
    }

    fun updateIsSelected(isSelected: Boolean, hideIndicator: Boolean = false) {
        val textColorResource: Int
        val indicatorResource: Int
        // When selected, the text and the indicator both use orange. Otherwise the text is mid
        // grey and the indicator uses the grey border drawable.
        if (isSelected) {
            textColorResource = R.color.orange
            indicatorResource = R.color.orange
        } else {
            textColorResource = R.color.mid_grey
            indicatorResource = R.drawable.textfield_border_grey
        }

        binding.stickyMyChurchGroupTitleTextView.setTextColorFromResource(textColorResource)
        // Passing resource 0 to setBackgroundResource removes the indicator's background entirely.
        val indicatorRes = if (hideIndicator) 0 else indicatorResource
        binding.stickyMyChurchGroupIndicatorView.setBackgroundResource(indicatorRes)
    }

    fun updateWith(viewModel: GroupTabViewModel?) {
        // A null model leaves whatever the view last showed untouched.
        if (viewModel == null) return

        loadImageIfPossible(
            binding.stickyMyChurchGroupImageView,
            viewModel.image.thumbnailUrl,
            binding.stickyMyChurchGroupImageViewPlaceHolder
        )

        binding.stickyMyChurchGroupTitleTextView.text = viewModel.name

        // showZero is passed as true, so a count of 0 goes to the badge like any other count.
        binding.stickyMyChurchGroupItemBadgeView.updateBadge(
            badgeCount = viewModel.badge,
            showZero = true
        )

        // This call leaves hideIndicator at its default of false, so updating from a model always
        // shows the indicator.
        updateIsSelected(viewModel.isSelected)
    }
}
