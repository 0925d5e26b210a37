package app.quanonex.church.main.calendar

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.main.calendar.createoredit.CreateOrEditEventViewActivity
import app.quanonex.church.main.calendar.createoredit.customrecurrence.CustomRecurrenceActivity
import app.quanonex.church.main.calendar.createoredit.customrecurrence.CustomRecurrenceParameters
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.CreateOrEditEventParameters
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.StandardRecurrenceActivity
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.StandardRecurrenceParameters
import app.quanonex.church.main.calendar.detail.EventDetailActivity
import app.quanonex.church.main.calendar.detail.EventDetailViewParameters
import app.quanonex.church.model.Event
import app.quanonex.church.recurrencerule.Frequency
import app.quanonex.church.recurrencerule.MonthlyOption
import app.quanonex.church.recurrencerule.RecurrenceRule
import app.quanonex.church.recurrencerule.RecurrenceRuleFactory
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The calendar screens run with their controllers, as the coordinator builds them. */
@RunWith(RobolectricTestRunner::class)
class CalendarJobsTest {

    private val start = LocalDate(2024, 6, 11) // the second Tuesday of June

    private inline fun <reified A : Activity, reified P : Any> launch(parameters: P): A {
        val intent = Intent(RuntimeEnvironment.getApplication(), A::class.java)
            .putExtra("parameters", getMoshi().adapter(P::class.java).toJson(parameters))
        return Robolectric.buildActivity(A::class.java, intent).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun Activity.resultRRule(): String? = shadowOf(this).resultIntent.getStringExtra("recurrenceRule")
        ?.let { getMoshi().adapter(RecurrenceRule::class.java).fromJson(it) }
        .let { RecurrenceRuleFactory.toRRUleString(it) }

    @Test
    fun standardRecurrenceReturnsTheChosenFrequency() {
        val activity = launch<StandardRecurrenceActivity, _>(StandardRecurrenceParameters(start))
        activity.delegate.onFrequencySelected(Frequency.WEEKLY)
        activity.delegate.onDoneButtonClicked()
        assertEquals("RRULE:FREQ=WEEKLY;INTERVAL=1;WKST=SU", activity.resultRRule())
    }

    @Test
    fun customRecurrenceReturnsItsRule() {
        val activity = launch<CustomRecurrenceActivity, _>(CustomRecurrenceParameters(start))
        activity.delegate.onFrequencyChanged(Frequency.MONTHLY)
        activity.delegate.onMonthlyOptionChanged(MonthlyOption.SECOND)
        activity.delegate.onEndsChanged(3, null)
        activity.delegate.onDoneButtonClicked()
        assertEquals("RRULE:FREQ=MONTHLY;INTERVAL=1;WKST=SU;COUNT=3;BYDAY=+2TU", activity.resultRRule())
    }

    @Test
    fun anEndBeforeTheStartMovesTheStart() {
        val activity = launch<CreateOrEditEventViewActivity, _>(CreateOrEditEventParameters())
        val startDateTime = activity.dataSource.startDateTime()
        activity.delegate.onEndDateChanged(startDateTime.minusHours(2))
        assertEquals(startDateTime.minusHours(3), activity.dataSource.startDateTime())
        assertEquals(startDateTime.minusHours(2), activity.dataSource.endDateTime())
    }

    @Test
    fun eventDetailShowsTheRecurrence() {
        val eventStart = DateTime(2024, 6, 10, 10, 0)
        val event = Event(
            _id = "e1", parentId = null, groupId = "g1", title = "Bible study",
            initialStart = eventStart, initialEnd = eventStart.plusHours(1), start = eventStart, end = eventStart.plusHours(1),
            recurrenceRule = "RRULE:FREQ=WEEKLY;INTERVAL=1;WKST=SU;BYDAY=MO"
        )
        val activity = launch<EventDetailActivity, _>(EventDetailViewParameters(group = null, event = event))
        assertEquals("Every week on Monday", activity.findViewById<TextView>(R.id.isAllDayAndRecurringTextView).text.toString())
    }
}
