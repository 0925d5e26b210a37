package app.quanonex.church.search.viewholders

import android.content.res.Resources
import android.view.View

import androidx.core.view.isVisible

import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.setScaleEffectOnTouch
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowSearchGroupBinding
import app.quanonex.church.search.models.SearchGroup

/**
 * Fills one search-result row from a SearchGroup; the view passed in must be the row layout that
 * RowSearchGroupBinding binds, and updateWith is called on each bind.
 */
class SearchGroupRowViewHolder(
    itemView: View
) : BetterViewHolder(itemView) {
    private val binding = RowSearchGroupBinding.bind(itemView)

    init {
        // Set once at construction rather than in updateWith, so rebinding a recycled row does not
        // apply it again.
        itemView.setScaleEffectOnTouch()
    }

    fun updateWith(group: SearchGroup) {
        // Image
        val url = FileApiImpl.fileUrl(group.image?.thumbnailKey)
        // When fileUrl yields null, the placeholder shows and the image is cleared, so a recycled
        // row never keeps an earlier group's thumbnail.
        binding.placeholderImageView.isVisible = url == null
        if (url == null) binding.imageView.clear(null)
        else binding.imageView.loadThumbnail(url)

        // Name
        binding.textView.text = group.name
    }

    companion object {
        /**
         * Fixed 78 dp row width, turned into pixels for these resources by the dp extension.
         */
        fun itemWidth(resources: Resources): Int = resources.dp(78)
    }
}
