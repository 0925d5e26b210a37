/*
 * Binds an action tile that opens the camera or a picker, choosing its icon and title from the
 * image's special name.
 */
package app.quanonex.church.choosemedia

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.drawable
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowSelectOrTakeMediaBinding
import app.quanonex.church.model.LocalImage

class SelectOrTakeMediaViewHolder(itemView: View) : BetterViewHolder(itemView) {
    private val binding = RowSelectOrTakeMediaBinding.bind(itemView)

    fun updateWith(localImage: LocalImage, canSelectMultiple: Boolean) {
        // Take-picture is checked first, then select-video; any other name, select-picture
        // included, gets the photo2 icon.
        val iconDrawable: Int = when {
            localImage.isTakePicture() -> R.drawable.ic_photo
            localImage.isSelectVideo() -> R.drawable.ic_video
            else -> R.drawable.ic_photo2
        }
        // Only the select-picture title depends on canSelectMultiple, which picks the plural
        // string when several items can be chosen.
        val titleResourceId: Int = when {
            localImage.isTakePicture() -> R.string.take_picture
            localImage.isSelectVideo() -> R.string.select_videos
            canSelectMultiple -> R.string.select_pictures
            else -> R.string.select_picture
        }

        binding.rowSelectOrTakeMediaImageButton.setImageDrawable(drawable(iconDrawable))
        binding.rowSelectOrTakeMediaTextView.text = getString(titleResourceId)
    }
}
