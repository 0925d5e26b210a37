/*
 * Shows a section header date, adding the year for dates outside the current year and appending
 * the today label for today's date.
 */
package app.quanonex.church.events

import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.datetime.getNow
import app.quanonex.church.common.extension.datetime.isToday
import app.quanonex.church.common.extension.datetime.toEventSectionStyleString
import app.quanonex.church.common.extension.datetime.toEventSectionStyleStringWithYear
import app.quanonex.church.common.extension.datetime.toEventSectionStyleStringWithoutDay
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowEventSectionBinding

import org.joda.time.LocalDate

class EventSectionViewHolder(itemView: View) : BetterViewHolder(itemView) {

    /**
     * Section rows turn off the hasDivider flag inherited from BetterViewHolder.
     */
    override var hasDivider = false
    private val binding = RowEventSectionBinding.bind(itemView)

    fun updateWith(date: LocalDate?) {
        val today = getString(R.string.date_today)
        // A null date gives null here, so it takes the first branch and the title becomes null.
        val isDateThisYear = date?.year == getNow().year

        // The year check runs first. Today is always in the current year, so it reaches the second
        // branch, where the format without the day is joined directly to the today string.
        binding.sectionTitle.text = if (isDateThisYear.not()) {
            date?.toEventSectionStyleStringWithYear()
        } else if (date?.isToday() == true) {
            date.toEventSectionStyleStringWithoutDay() + today
        } else {
            date?.toEventSectionStyleString()
        }
    }
}
