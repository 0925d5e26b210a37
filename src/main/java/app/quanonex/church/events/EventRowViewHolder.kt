/*
 * Binds one event and its group into an event row: group image, title, day-of-days label, time
 * text, group name and location. updateWith is the full bind and calls each part updater in turn.
 * Each updater can also be called alone to refresh just that part. Listeners are set again on
 * every bind, so a recycled holder acts on the group or location it was last bound to. The two
 * callback fields are read only when a click happens, so they can be assigned before or after
 * binding.
 */
package app.quanonex.church.events

import android.view.View

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.ShowMapsIntent
import app.quanonex.church.common.extension.android.chooseActivityIfPossible
import app.quanonex.church.common.extension.android.copyToClipboardAndShowToast
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.datetime.localTimeRangeToShortStyleString
import app.quanonex.church.common.extension.datetime.toShortStyleString
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.extension.widget.recyclerview.colorStateList
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowEventBinding
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.thumbnailUrl
import app.quanonex.church.model.hasDurationOfMultipleDays
import app.quanonex.church.model.isHome

class EventRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowEventBinding.bind(itemView)

    init {
        // Forwards taps on the inner button to whatever click listener the row view itself has.
        binding.eventRowButton.setOnClickListener { itemView.callOnClick() }
    }

    /**
     * Both callbacks default to null and are invoked with a safe call, so leaving them unset makes
     * those taps do nothing.
     */
    var onGroupImageClicked: ((Group) -> Unit)? = null
    var onGroupNameClicked: ((Group) -> Unit)? = null

    /**
     * The visibility flag is always passed here, unlike direct updateGroupName calls, which may
     * leave visibility unchanged.
     */
    fun updateWith(viewModel: EventItemViewModel, isGroupNameVisible: Boolean) {
        val group = viewModel.group
        val event = viewModel.event

        updateImage(group)
        updateTitle(event)
        updateDayOfDays(event)
        updateTime(event)
        updateGroupName(group, isGroupNameVisible)
        updateLocation(event)
    }

    fun updateTitle(event: Event) {
        binding.eventAttachmentsImageView.isVisible = event.pdfs.isNotEmpty()
        binding.eventTitleTextView.text = event.title
    }

    fun updateDayOfDays(event: Event) {
        // Both counters are zero-based and shown one-based, so 1 and 2 become day 2 of 3.
        val nrOfDaysPart = event.numberOfDaysFromInitialStart + 1
        val totalNrOfDaysPart =
            event.totalNumberOfDaysFromInitialStart + 1
        binding.eventDayOfDaysTextView.text = getString(
            R.string.event_num_of_days,
            nrOfDaysPart,
            totalNrOfDaysPart
        )
        // The text is set even for single-day events, but it is shown only for multi-day ones.
        binding.eventDayOfDaysTextView.isVisible = event.hasDurationOfMultipleDays
    }

    fun updateGroupName(group: Group, showGroupName: Boolean? = null) {
        with(binding.eventGroupNameTextView) {
            // A null flag keeps whatever visibility the view already has.
            showGroupName?.let { isVisible = it }
            text = group.name
            setTextColor(colorStateList(R.color.donkeyGreyLighter))
            setOnClickListener { onGroupNameClicked?.invoke(group) }
        }
    }

    fun updateLocation(event: Event) {
        // Inside this block, this is the nullable location string, so a null location clears the
        // text and makes both taps do nothing.
        with(event.location) {
            binding.eventLocationTextView.text = this
            binding.eventLocationTextView.isVisible = isNotNullOrBlank()
            binding.eventLocationTextView.setOnClickListener { this?.let { openMaps(it) } }
            // Returning true marks the long press as handled.
            binding.eventLocationTextView.setOnLongClickListener {
                this?.let { copyLocationAndNotify(it) }
                true
            }
        }
    }

    fun updateTime(event: Event) {
        val startTime = event.start.toLocalTime()
        val endTime = event.end.toLocalTime()
        val isAllDayEvent = event.isAllDay
        val isFirstDay = event.numberOfDaysFromInitialStart == 0
        val isLastDay = event.numberOfDaysFromInitialStart == event.totalNumberOfDaysFromInitialStart

        // Branch order matters. All-day wins over everything. On a multi-day event, the first-day
        // check runs before the last-day check. Middle days fall back to the all-day text. For
        // example, with numberOfDaysFromInitialStart 1 and total 2, the middle day shows all-day.
        binding.eventTimeTextView.text = when {
            isAllDayEvent -> getString(R.string.event_all_day)
            event.hasDurationOfMultipleDays && isFirstDay ->
                getString(R.string.event_from) + " " + startTime.toShortStyleString(context)

            event.hasDurationOfMultipleDays && isLastDay ->
                getString(R.string.event_until) + " " + endTime.toShortStyleString(context)

            event.hasDurationOfMultipleDays -> getString(R.string.event_all_day)
            else -> (startTime..endTime).localTimeRangeToShortStyleString(context)
        }
    }

    fun updateImage(group: Group) {
        val imageUrl = group.image.thumbnailUrl
        val showImage = imageUrl != null
        // Rows for the home group get no image click listener.
        val canNavigateToGroup = !group.isHome
        val imageClickListener = if (canNavigateToGroup) {
            View.OnClickListener { onGroupImageClicked?.invoke(group) }
        } else null

        binding.eventGroupImageView.isVisible = showImage
        binding.eventGroupImageViewPlaceHolder.isVisible = !showImage

        with(binding.eventGroupImageViewContainer) {
            setOnClickListener(imageClickListener)
            // Passing a null listener does not reset clickability on an Android view, so it is
            // cleared explicitly for recycled rows.
            isClickable = imageClickListener != null
        }

        // Fall back to the placeholder when the thumbnail fails to load
        if (showImage) binding.eventGroupImageView.loadThumbnail(imageUrl, true) {
            binding.eventGroupImageView.isVisible = false
            binding.eventGroupImageViewPlaceHolder.isVisible = true
        }
    }

    private fun openMaps(location: String) {
        val mapsIntent = ShowMapsIntent(location)
        // The no_maps string is formatted with the location and passed along with the intent.
        context.chooseActivityIfPossible(mapsIntent, getString(R.string.no_maps, location))
    }

    private fun copyLocationAndNotify(location: String) {
        // The location is passed as both arguments.
        context.copyToClipboardAndShowToast(location, location)
    }
}
