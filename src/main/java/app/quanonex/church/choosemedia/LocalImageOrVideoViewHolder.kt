/*
 * Binds one grid row that shows a local image or video along with its selection state. The
 * thumbnail always loads. Videos also show a formatted duration and a play icon, and images hide
 * both. The checkbox appears only when the item is selectable, while its icon, tint and background
 * and the checked overlay follow isSelected. Every view is set on each bind, so a reused holder
 * never keeps state from a previous row.
 */
package app.quanonex.church.choosemedia

import android.view.View
import androidx.core.content.ContextCompat
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.datetime.formatPeriod
import app.quanonex.church.common.extension.glide.loadLocalImageOrVideo
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowLocalImageOrVideoBinding
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalVideo
import org.joda.time.Duration

class LocalImageOrVideoViewHolder(itemView: View) : BetterViewHolder(itemView) {
    private val binding = RowLocalImageOrVideoBinding.bind(itemView)

    fun updateWith(localImageOrVideo: LocalImageOrVideo, isSelectable: Boolean, isSelected: Boolean) {
        binding.pictureImageView.loadLocalImageOrVideo(localImageOrVideo)

        var durationString: String? = null
        val isVideo = localImageOrVideo is LocalVideo
        if (localImageOrVideo is LocalVideo) {
            // Joda's long constructor takes milliseconds, so a duration of 90000 becomes a
            // 90-second Duration before formatting.
            val duration = Duration(localImageOrVideo.duration)
            durationString = duration.formatPeriod()
        }

        // Images set null here, which clears text left over from a video row that used this holder
        // before.
        binding.durationTextView.text = durationString

        val isDurationTextViewVisible = isVideo
        binding.durationTextView.visibility = if (isDurationTextViewVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val isPlayImageViewVisible = isVideo
        binding.playImageView.visibility = if (isPlayImageViewVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val checkBoxImageViewDrawable = ContextCompat.getDrawable(
            context,
            if (isSelected) R.drawable.ic_checkbox_on else R.drawable.ic_checkbox_off
        )

        binding.checkBoxImageView.visibility = if (isSelectable) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.checkBoxImageView.setImageDrawable(checkBoxImageViewDrawable)
        // This resolves the tint through the hosting activity, and the !! throws if the view's
        // context has no activity.
        binding.checkBoxImageView.setImageTintList(context.activity!!.colorStateList(
            if (isSelected) R.color.donkey_primary_color else R.color.grey
        ))
        // The background is cleared when the row is unselected, so a recycled holder drops its old
        // highlight.
        binding.checkBoxImageView.background = if (isSelected) ContextCompat.getDrawable(context, R.drawable.background_rounded_semitransparent) else null
        binding.checkedOverlay.visibility = if (isSelected) View.VISIBLE else View.GONE
    }
}
