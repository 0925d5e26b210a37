/*
 * Binds one media row: it loads a thumbnail cropped to fill the view and shows a play icon only
 * for videos.
 */
package app.quanonex.church.common.ui.media.horizontalMediaRecylerView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.view.View
import app.quanonex.church.common.extension.android.setScaleEffectOnTouch
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowImageOrVideoBinding
import app.quanonex.church.model.Image
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.Video
import app.quanonex.church.model.imageUrl
import app.quanonex.church.model.isVideo
import app.quanonex.church.model.url

class ImageOrVideoRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowImageOrVideoBinding.bind(itemView)

    init {
        // This clips the loaded image to the view's outline, so the picture follows the shape of
        // the view's background.
        binding.imageView.clipToOutline = true
        itemView.setScaleEffectOnTouch()
    }

    fun updateWith(imageOrVideo: ImageOrVideo) {
        // An image uses its own url and a video uses its preview image url. Any other subtype
        // returns before any view is touched.
        val imageUrl = when (imageOrVideo) {
            is Image -> imageOrVideo.url
            is Video -> imageOrVideo.imageUrl
            else -> return
        }
        binding.imageView.loadImage(imageUrl, transformation = CenterCrop())
        // Both branches set visibility, so a recycled holder never keeps the icon from a video it
        // showed before.
        binding.playImageView.visibility = if (imageOrVideo.isVideo) View.VISIBLE else View.GONE
    }
}
