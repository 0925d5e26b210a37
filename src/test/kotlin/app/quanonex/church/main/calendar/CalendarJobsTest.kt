/*
 * Drives the calendar screens end to end in Robolectric against StandInBackend. Each test signs an
 * account in, opens the main page's calendar tab, and steps through the event editor, the
 * recurrence pages and the event detail by clicking views and menus. A page started for a result
 * is picked up with next(...), and returnTo hands its result back to the page that started it,
 * because Robolectric does not return activity results by itself. Backend records are read and
 * changed only while holding StandInBackend.lock. Results are checked both on screen and in the
 * stored events.
 */
package app.quanonex.church.main.calendar

import android.app.Activity
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.Jobs.api
import app.quanonex.church.Jobs.bearer
import app.quanonex.church.Jobs.createAccount
import app.quanonex.church.Jobs.launch
import app.quanonex.church.Jobs.parameters
import app.quanonex.church.Jobs.signIn
import app.quanonex.church.Jobs.string
import app.quanonex.church.R
import app.quanonex.church.click
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.idle
import app.quanonex.church.main.MainView
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.main.calendar.createoredit.CreateOrEditEventViewActivity
import app.quanonex.church.main.calendar.createoredit.customrecurrence.CustomRecurrenceActivity
import app.quanonex.church.main.calendar.createoredit.customrecurrence.CustomRecurrenceParameters
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.StandardRecurrenceActivity
import app.quanonex.church.main.calendar.detail.EventDetailActivity
import app.quanonex.church.menu
import app.quanonex.church.model.isMyChurch
import app.quanonex.church.next
import app.quanonex.church.post.DeviceFiles
import app.quanonex.church.post.ShadowPdfRenderer
import app.quanonex.church.post.account
import app.quanonex.church.post.answerPicker
import app.quanonex.church.post.chooseGroup
import app.quanonex.church.post.pdf
import app.quanonex.church.recurrencerule.Frequency
import app.quanonex.church.recurrencerule.MonthlyOption
import app.quanonex.church.recurrencerule.RecurrenceRule
import app.quanonex.church.recurrencerule.RecurrenceRuleFactory
import app.quanonex.church.text
import app.quanonex.church.view
import app.quanonex.church.viewOf
import app.quanonex.church.views
import app.quanonex.church.waitUntil
import app.quanonex.church.write
import app.quanonex.standin.StandInBackend
import app.quanonex.standin.accountByEmail
import app.quanonex.standin.approve
import app.quanonex.standin.createGroup
import app.quanonex.standin.events
import app.quanonex.standin.homeGroup
import app.quanonex.standin.occurrences
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.wdullaer.materialdatetimepicker.R as PickerR
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import java.time.OffsetDateTime
import java.time.ZoneOffset
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The calendar jobs run through the app's screens against the stand-in backend: the calendar tab
 * of the main page, creating an event with the pickers and a weekly recurrence, the event detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class CalendarJobsTest {

    /**
     * Each test gets its own instance and so its own value, which keeps the email and the event
     * titles of one test apart from those of other tests.
     */
    private val run = System.nanoTime()
    private val email = "member$run@example.org"
    /**
     * Tomorrow at 00:30 UTC with seconds and nanos cut off. For example, a run at 15:00 UTC yields
     * 00:30 UTC on the next day. Its toString is the ISO-8601 form that the POST bodies embed.
     */
    private val tomorrow = OffsetDateTime.now(ZoneOffset.UTC).withHour(0).withMinute(30).withSecond(0).withNano(0).plusDays(1)

    /** A signed-in church administrator, on the calendar tab of the main page. */
    private fun calendar(): MainViewImpl {
        // The next line looks the account up by email, so it must exist first; the !! fails the
        // test otherwise.
        createAccount(email)
        // Sets the admin flag and calls approve on the stored record under the lock, before
        // calendarTab signs the account in.
        synchronized(StandInBackend.lock) { accountByEmail(email)!!.also { it.admin = true; approve(it, null) } }
        return calendarTab()
    }

    /** The main page [calendarTab] opened, to put it under the pages opened over it and back */
    private lateinit var mainPage: ActivityController<MainViewImpl>

    /** Signs [email] in and opens the calendar tab of the main page. */
    private fun calendarTab(): MainViewImpl {
        signIn(email)
        // Kept in mainPage so a test can stop it under a page opened on top and later restart it,
        // as eventDetailDeletesOneOccurrence does.
        mainPage = Robolectric.buildActivity(MainViewImpl::class.java).setup()
        val main = mainPage.get()
        // Sets the tab by the Tab ordinal; the restart test later asserts that selectedItemId
        // still equals this ordinal.
        main.viewOf(BottomNavigationView::class.java).selectedItemId = MainView.Tab.CALENDAR.ordinal
        main.idle()
        return main
    }

    private fun AppCompatActivity.pickDate(id: Int, date: LocalDate) {
        click(id)
        // Looks the picker up by the tag it was shown under; if the tag is missing, the null cast
        // fails the test.
        val picker = supportFragmentManager.findFragmentByTag("DatePickerDialog") as DatePickerDialog
        // DatePickerDialog months are zero-based, while Joda's monthOfYear runs 1 to 12. For
        // example, June (6) is passed as 5.
        picker.onDayOfMonthSelected(date.year, date.monthOfYear - 1, date.dayOfMonth)
        // Selecting a day only changes the picker; pressing its OK button is what hands the date
        // to the editor.
        picker.requireView().findViewById<View>(PickerR.id.mdtp_ok).performClick()
        idle()
    }

    private fun AppCompatActivity.pickTime(id: Int, time: LocalTime) {
        click(id)
        val picker = supportFragmentManager.findFragmentByTag("TimePickerDialog") as TimePickerDialog
        // Sets the radial layout directly instead of dragging its hands; the hours run 0 to 23, as
        // in LocalTime.
        picker.requireView().findViewById<RadialPickerLayout>(PickerR.id.mdtp_time_picker).setTime(Timepoint(time.hourOfDay, time.minuteOfHour))
        picker.requireView().findViewById<View>(PickerR.id.mdtp_ok).performClick()
        idle()
    }

    /** Hands the result of a screen started for a result back to the screen that started it. */
    private fun customRecurrence(start: LocalDate) = launch(CustomRecurrenceActivity::class.java,
        parameters(CustomRecurrenceActivity::class.java, getMoshi().adapter(CustomRecurrenceParameters::class.java).toJson(CustomRecurrenceParameters(start))))

    private fun Activity.returnTo(caller: Activity) {
        // The page closes only after it has set its result, so this waits for that before reading
        // the result.
        waitUntil { isFinishing }
        // receiveResult finds the request code by matching the started intent, so this page's own
        // intent is passed as the request.
        shadowOf(caller).receiveResult(intent, shadowOf(this).resultCode, shadowOf(this).resultIntent)
        caller.idle()
    }

    /** The administrator's event [title] in the church group ([fields]: its other JSON fields), opened from its [row]th row. */
    private fun MainViewImpl.eventDetail(title: String, fields: String, row: Int = 0): EventDetailActivity {
        // fields is spliced raw into the JSON body, so it must be comma-separated members without
        // braces, such as "start":"…","end":"…".
        api("POST", "v3/events", """{"groupId":"${homeGroup.id}","title":"$title",$fields}""", bearer(email))
        // Asks the calendar to reload, because the event was posted through the API and not
        // through the app.
        viewOf(CalendarViewImpl::class.java).delegate.onRefreshEvents()
        // A recurring event shows one row per occurrence, so row 1 is the second occurrence.
        // Waiting for more than row rows avoids indexing into a list that is still loading.
        waitUntil { eventRows(title).size > row }
        eventRows(title)[row].performClick()
        val detail = next(EventDetailActivity::class.java)
        // The detail fills in asynchronously; seeing the title confirms that the right event
        // opened.
        detail.waitUntil { detail.text(R.id.titleTextView) == title }
        return detail
    }

    /** The rows of the calendar that show [title]. */
    private fun Activity.eventRows(title: String): List<View> = views()
        .filter { it.id == R.id.eventTitleTextView && it.isShown && (it as android.widget.TextView).text.toString() == title }
        .map { row -> generateSequence(row) { it.parent as? View }.first { it.parent is RecyclerView } }

    @Test
    fun createAWeeklyEventWithThePickersAndSeeItsOccurrencesInTheCalendar() {
        val main = calendar()
        // The create button is clicked only once it is shown, which happens after the calendar has
        // loaded.
        main.waitUntil { main.view(R.id.calendarCreateEventFrameLayout).isShown }
        main.click(R.id.eventsPageCreateEventContainer)
        val editor = main.next(CreateOrEditEventViewActivity::class.java)
        val title = "Bible study $run"
        editor.write(R.id.titleTextField, title)

        // Start in two days at ten (the time first: from 22:00 the new event's end lies on the next day);
        // an end before the start (nine) moves the start back
        val day = LocalDate.now().plusDays(2)
        // Start 10:00 on day, then an end of 09:00: the asserts expect the start moved back to
        // 08:00 with the end at 09:00.
        editor.pickTime(R.id.startTimeTextView, LocalTime(10, 0))
        editor.pickDate(R.id.startDateTextView, day)
        editor.pickTime(R.id.endTimeTextView, LocalTime(9, 0))
        // Both values are read from the editor's data source, so they check what will be saved,
        // not just the labels.
        assertEquals(day.toDateTime(LocalTime(8, 0)), editor.dataSource.startDateTime())
        assertEquals(day.toDateTime(LocalTime(9, 0)), editor.dataSource.endDateTime())

        editor.click(R.id.recurringContainer)
        val recurrence = editor.next(StandardRecurrenceActivity::class.java)
        recurrence.view(R.id.every_week_option_view).findViewById<View>(R.id.button).performClick() // an OptionView hands its clicks to its button
        // Finishing closes the recurrence page with its rule as the result; returnTo then delivers
        // it to the editor before the editor saves.
        recurrence.menu(R.id.action_finish)
        recurrence.returnTo(editor)

        editor.menu(R.id.action_finish)
        editor.returnTo(main)
        // single fails if no event or more than one event has this title; the per-run title keeps
        // exactly one.
        val saved = synchronized(StandInBackend.lock) { events.values.single { it.title == title } }
        assertEquals("RRULE:FREQ=WEEKLY;INTERVAL=1;WKST=SU", saved.rule)
        // With no group chosen, the event is saved in the church's home group.
        assertEquals(homeGroup.id, saved.groupId)

        // The calendar lists the occurrences on their days
        main.waitUntil { main.eventRows(title).size >= 2 }
    }

    @Test
    fun eventDetailDeletesOneOccurrence() {
        val title = "Choir $run"
        // start is the first occurrence; the occurrences asserted at the end are counted from it
        // in whole weeks.
        val start = tomorrow
        val main = calendar()
        // The second occurrence, a week later
        val detail = main.eventDetail(title, """"start":"$start","end":"${start.plusHours(1)}",
            "location":"Church hall","recurrenceRule":"RRULE:FREQ=WEEKLY;INTERVAL=1;WKST=SU"""", row = 1)
        // Stopping the main page while the detail is on top lets the restart below check that the
        // calendar tab survives being stopped and restarted.
        mainPage.pause().stop() // under the event's page
        assertEquals("Church hall", detail.text(R.id.locationTextView))
        assertEquals(homeGroup.name, detail.text(R.id.groupNameTextView))
        // startsWith leaves the rest of that line, such as the times, unchecked.
        assertTrue(detail.text(R.id.isAllDayAndRecurringTextView).startsWith("Every week"))

        detail.menu(R.id.menu_item_delete_event)
        // The delete menu asks in a dialog; its positive button is clicked only once the dialog is
        // showing.
        detail.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        detail.returnTo(main)
        mainPage.restart().start().resume() // back on the calendar, which stays the tab shown
        assertEquals(MainView.Tab.CALENDAR.ordinal, main.viewOf(BottomNavigationView::class.java).selectedItemId)
        // The calendar view itself must be visible, not only the tab marked as selected.
        assertTrue(main.viewOf(CalendarViewImpl::class.java).isShown)
        // Reads the first three occurrences that the stored event still generates.
        val occurrences = synchronized(StandInBackend.lock) { events.values.single { it.title == title }.occurrences().take(3).toList() }
        // With weekly occurrences at start, +1w, +2w and +3w, deleting row 1 (start +1w) leaves
        // start, +2w and +3w first. They are compared as instants, so differing offsets in the
        // values do not matter.
        assertEquals(listOf(start, start.plusWeeks(2), start.plusWeeks(3)).map { it.toInstant() }, occurrences.map { it.toInstant() })
    }

    @Test
    fun editAnEventFromItsDetail() {
        val title = "Prayer $run"
        val detail = calendar().eventDetail(title, """"start":"$tomorrow","end":"${tomorrow.plusHours(1)}"""")
        // The edit menu opens the same editor as creation; it must load the saved title before
        // typing replaces it.
        detail.menu(R.id.menu_item_edit_event)
        val editor = detail.next(CreateOrEditEventViewActivity::class.java)
        editor.waitUntil { editor.text(R.id.titleTextField) == title }
        editor.write(R.id.titleTextField, "Evening prayer $run")
        editor.menu(R.id.action_finish)
        // Waits on the backend, not the screen, because what is checked is that the new title was
        // saved.
        editor.waitUntil { synchronized(StandInBackend.lock) { events.values.any { it.title == "Evening prayer $run" } } }
    }

    // the detail's "Save to calendar" button hands the event to the device's calendar
    @Test
    fun saveAnEventToTheDeviceCalendar() {
        val title = "Harvest $run"
        val detail = calendar().eventDetail(title, """"start":"$tomorrow","end":"${tomorrow.plusHours(2)}"""")
        // The button is found among all the detail's views by its label.
        detail.views().first { it is Button && it.text == string(R.string.event_detail_save_to_calendar) }.performClick()
        detail.idle()
        // The activity started is a chooser whose EXTRA_INTENT carries the insert intent. The
        // typed getParcelableExtra overload needs API 33.
        val insert = shadowOf(detail).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!! // through the chooser
        assertEquals(Intent.ACTION_INSERT, insert.action)
        // The title travels under CalendarContract's TITLE key, which the device's calendar reads.
        assertEquals(title, insert.getStringExtra(CalendarContract.Events.TITLE))
    }

    // From the "My church" tab: a member of two groups picks the group and adds a PDF by tapping its row
    @Test
    @Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
    fun aMemberOfTwoGroupsCreatesAnEventWithAPdfInTheGroupHeChooses() {
        // Unlike calendar(), this member is approved but not made admin.
        val member = account(email, "Carla", "Lid").apply { approve(this, null) }
        // choir is the second group created; the member is added to both groups while the lock is
        // held.
        val choir = synchronized(StandInBackend.lock) {
            createGroup("Youth $run", null, "INVITATION_ONLY", false, member)
            createGroup("Choir $run", null, "INVITATION_ONLY", false, member)
        }
        // Registers DeviceFiles under the downloads documents authority, so the file handed to the
        // picker below comes from it.
        val documents = Robolectric.setupContentProvider(DeviceFiles::class.java, "com.android.providers.downloads.documents")
        val main = calendarTab()
        // The editor is opened only once the calendar has the church's own group selected, so
        // choosing the choir is a real change of group.
        main.waitUntil { main.viewOf(CalendarViewImpl::class.java).dataSource.selectedViewModel()?.group?.isMyChurch == true }
        main.click(R.id.eventsPageCreateEventContainer)
        val editor = main.next(CreateOrEditEventViewActivity::class.java)
        val title = "Choir rehearsal $run"
        editor.write(R.id.titleTextField, title)
        editor.chooseGroup(R.id.selectGroupButtonView, "Choir $run")
        editor.click(R.id.addPdfContainer)
        // The PDF's pages are rendered through the ShadowPdfRenderer shadows named in @Config.
        editor.answerPicker(documents.add("scores.pdf", pdf(595, 842)))
        // The PDF is added asynchronously; the editor must hold it before saving, or the event
        // would be stored without it.
        editor.waitUntil { editor.dataSource.pdfs().isNotEmpty() }
        editor.menu(R.id.action_finish)
        editor.returnTo(main)

        val saved = synchronized(StandInBackend.lock) { events.values.single { it.title == title } }
        assertEquals(choir.id, saved.groupId)
        // Exactly one PDF must be stored with the event.
        assertEquals(1, saved.pdfs.size)
        // the calendar turns to the chosen group's tab, which lists the event
        main.waitUntil { main.viewOf(CalendarViewImpl::class.java).dataSource.selectedViewModel()?.group?.id == choir.id && main.eventRows(title).isNotEmpty() }
    }

    @Test
    fun customRecurrenceReturnsItsRule() {
        val activity = customRecurrence(LocalDate(2024, 6, 11)) // the second Tuesday of June
        // The delegate is called directly instead of tapping controls; the result is read from the
        // intent the page sets.
        activity.delegate.onFrequencyChanged(Frequency.MONTHLY)
        activity.delegate.onMonthlyOptionChanged(MonthlyOption.SECOND)
        // 3 with a null second argument gives COUNT=3 in the rule.
        activity.delegate.onEndsChanged(3, null)
        activity.delegate.onDoneButtonClicked()
        // The extra is a RecurrenceRule in JSON; if it is missing, rule is null.
        val rule = shadowOf(activity).resultIntent.getStringExtra("recurrenceRule")?.let { getMoshi().adapter(RecurrenceRule::class.java).fromJson(it) }
        // The start, the 11th, is the second Tuesday of its month (the 4th, then the 11th), hence
        // BYDAY=+2TU. INTERVAL=1 and WKST=SU appear although this test does not set them.
        assertEquals("RRULE:FREQ=MONTHLY;INTERVAL=1;WKST=SU;COUNT=3;BYDAY=+2TU", RecurrenceRuleFactory.toRRUleString(rule))
    }

    // The weekday buttons of a weekly rule: the days in the rule stand picked, the others not
    @Test
    fun weeklyRecurrenceShowsItsPickedDays() {
        val activity = customRecurrence(LocalDate(2024, 6, 11)) // a Tuesday
        activity.delegate.onFrequencyChanged(Frequency.WEEKLY)
        // The start day, a Tuesday, is already picked; clicking Friday adds a second day.
        activity.click(R.id.fridayButton)
        fun picked(id: Int) = activity.findViewById<MaterialButton>(id).isChecked
        // The list runs Monday to Sunday, so true at indexes 1 and 4 means Tuesday and Friday.
        assertEquals(listOf(false, true, false, false, true, false, false),
            listOf(R.id.mondayButton, R.id.tuesdayButton, R.id.wednesdayButton, R.id.thursdayButton, R.id.fridayButton, R.id.saturdayButton, R.id.sundayButton).map(::picked))
        // The summary lists the picked days in weekday order.
        assertTrue(activity.text(R.id.repeatsNowTextView).endsWith("Tuesday, Friday"))
    }
}
