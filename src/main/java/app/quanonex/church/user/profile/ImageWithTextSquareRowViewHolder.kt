/*
 * Binds a square row showing one image and one caption, for a group, a third-party app record, or
 * an installed app resolved through a PackageManager. Each updateWith overload sets the image, the
 * caption text and the placeholder visibility, so a recycled row carries nothing over from its
 * previous item. prepareForReuse clears the image view before the holder is bound again, and init
 * gives the row its touch scale effect once.
 */
package app.quanonex.church.user.profile

import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.common.ThirdPartyAppInfo
import app.quanonex.church.common.extension.android.getActivityName
import app.quanonex.church.common.extension.android.getApplicationIcon
import app.quanonex.church.common.extension.android.setScaleEffectOnTouch
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowImageWithTextSquareBinding
import app.quanonex.church.model.Group
import app.quanonex.church.model.thumbnailUrl
import com.bumptech.glide.RequestManager

class ImageWithTextSquareRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private var requestManager: RequestManager? = null
    private val binding = RowImageWithTextSquareBinding.bind(itemView)

    init {
        itemView.setScaleEffectOnTouch()
    }

    private fun loadImageIfPossible(group: Group) {
        val thumbnailUrl = group.image.thumbnailUrl
        val hasImage = thumbnailUrl != null
        // The placeholder shows only when the group has no thumbnail URL; then no load starts.
        binding.imageViewPlaceHolder.isVisible = !hasImage

        if (thumbnailUrl != null) {
            with(binding.imageView) {
                // The trailing block makes the placeholder visible again whenever the load invokes
                // it.
                this.loadThumbnail(thumbnailUrl, true) {
                    binding.imageViewPlaceHolder.isVisible = true
                }
            }
        }
    }

    override fun prepareForReuse() {
        binding.imageView.clear(requestManager)
    }

    fun updateWith(group: Group) {
        loadImageIfPossible(group)
        binding.nameTextView.text = group.name
    }

    fun updateWith(thirdPartyAppInfo: ThirdPartyAppInfo) {
        binding.imageView.loadImage(thirdPartyAppInfo.icon)
        binding.nameTextView.text = thirdPartyAppInfo.name
        // Hidden explicitly because a recycled row may still show the placeholder from a group
        // without a thumbnail.
        binding.imageViewPlaceHolder.isVisible = false
    }

    fun updateWith(packageManager: PackageManager, appInfo: ResolveInfo) {
        binding.imageView.loadImage(appInfo.getApplicationIcon(packageManager))
        binding.nameTextView.text = appInfo.getActivityName(packageManager)
        binding.imageViewPlaceHolder.isVisible = false
    }

}
