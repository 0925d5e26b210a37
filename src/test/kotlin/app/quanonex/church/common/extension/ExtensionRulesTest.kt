/*
 * Robolectric tests of the app's extension functions, each checking worked values. They cover list
 * copies, typed Bundle access, map and boolean helpers, file-size text, debouncing, and Joda-Time
 * rounding and formatting. The application context comes from RuntimeEnvironment and is needed by
 * the file-size formatters.
 */
package app.quanonex.church.common.extension

import android.content.Context
import android.os.Bundle
import app.quanonex.church.common.extension.android.get
import app.quanonex.church.common.extension.android.set
import app.quanonex.church.common.extension.core.addAt
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.extension.core.filterValuesNotNull
import app.quanonex.church.common.extension.core.firstKeyOrNull
import app.quanonex.church.common.extension.core.formatFileSize
import app.quanonex.church.common.extension.core.formatShortFileSize
import app.quanonex.church.common.extension.core.implies
import app.quanonex.church.common.extension.core.isInAlphabet
import app.quanonex.church.common.extension.core.removeAt
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.common.extension.datetime.formatPeriod
import app.quanonex.church.common.extension.datetime.getEndOfDay
import app.quanonex.church.common.extension.datetime.getIsoString
import app.quanonex.church.common.extension.datetime.roundUpToNearestHour
import app.quanonex.church.common.extension.datetime.toDateTime
import app.quanonex.church.common.extension.datetime.toEventSectionStyleString
import app.quanonex.church.common.extension.datetime.toEventSectionStyleStringWithYear
import app.quanonex.church.common.extension.datetime.toGivingDirectDebitDateStyleString
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ExtensionRulesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun listsAreCopiedWithTheChange() {
        val list = listOf("a", "b", "c")
        // Index 1 is replaced. With index -1 and the flag set to true, the result equals the list
        // unchanged.
        assertEquals(listOf("a", "x", "c"), list.replaceElement(1, "x"))
        assertEquals(list, list.replaceElement(-1, "x", true))
        assertEquals(listOf("a", "b", "x"), list.replaceElement("c", "x"))
        // removeAt(1) gives [a, c], and addAt(2, "b") puts b at the end: [a, c, b].
        assertEquals(listOf("a", "c", "b"), list.removeAt(1).addAt(2, "b"))
        // The source list is untouched, so each helper returns a new list.
        assertEquals(listOf("a", "b", "c"), list)
    }

    @Test
    fun bundlesGiveBackTheNumbersAndLettersSetInThem() {
        val bundle = Bundle()
        bundle["count"] = 3
        bundle["ratio"] = 0.5f
        bundle["initial"] = 'Q'
        bundle["step"] = 7.toShort()
        // One list holds all four values, and each has to keep its type: a Short 7 does not equal
        // an Int 7.
        assertEquals(listOf(3, 0.5f, 'Q', 7.toShort()), listOf(bundle.get<Int>("count"), bundle.get<Float>("ratio"), bundle.get<Char>("initial"), bundle.get<Short>("step")))
    }

    @Test
    fun mapsBooleansAndLetters() {
        val map = mapOf("a" to 1, "b" to null, "c" to 3)
        assertEquals(mapOf("a" to 1, "c" to 3), map.filterValuesNotNull())
        // a's value 1 is not above 1 and b is null, so the first match is c with 3.
        assertEquals("c", map.firstKeyOrNull { _, value -> value != null && value > 1 })
        assertNull(map.firstKeyOrNull { _, value -> value == 5 })
        // Implication is false only for true implies false.
        assertTrue(false.implies(false) && false.implies(true) && true.implies(true))
        assertFalse(true.implies(false))
        assertTrue('Q'.isInAlphabet() && 'q'.isInAlphabet())
        // Only plain Latin letters pass, in either case; an accented letter and a digit do not.
        assertFalse('é'.isInAlphabet() || '1'.isInAlphabet())
    }

    @Test
    fun fileSizesAreReadable() {
        // Worked case: 1,500,000 / 1,000,000 = 1.5, so units go by powers of 1000. The short form
        // shows one decimal here and the long form two.
        assertEquals("1.5 MB", 1_500_000L.formatShortFileSize(context))
        assertEquals("50.00 MB", 50_000_000L.formatFileSize(context))
    }

    @Test
    fun debounceRunsOnceAfterTheLastCall() = runBlocking {
        var count = 0
        // Three back-to-back calls fall within the 50 ms window. The 200 ms delay lets the one
        // trailing run fire, so count is 1.
        val debounced = debounceHandler(50L, this) { count++ }
        repeat(3) { debounced() }
        delay(200L)
        assertEquals(1, count)
    }

    @Test
    fun dateTimesRoundTripAndRound() {
        val dateTime = DateTime(2025, 3, 9, 14, 30, DateTimeZone.UTC)
        // Formatting to ISO and parsing back keeps the exact instant.
        assertEquals(dateTime.millis, dateTime.getIsoString().toDateTime().millis)
        // End of day is the last millisecond, 23:59:59.999.
        assertEquals(DateTime(2025, 3, 9, 23, 59, 59, 999, DateTimeZone.UTC), dateTime.getEndOfDay())
        assertEquals(DateTime(2025, 3, 9, 15, 0, DateTimeZone.UTC), roundUpToNearestHour(dateTime))
        // 23:01 rounds across midnight into the next date.
        assertEquals(DateTime(2025, 3, 10, 0, 0, DateTimeZone.UTC), roundUpToNearestHour(dateTime.withTime(23, 1, 0, 0)))
        // A time already on the hour stays as it is.
        assertEquals(dateTime.withTime(14, 0, 0, 0), roundUpToNearestHour(dateTime.withTime(14, 0, 0, 0)))
    }

    @Test
    fun styleStringsForEventsGivingAndVideos() {
        // The US locale fixes the English day and month names the assertions expect.
        Locale.setDefault(Locale.US)
        val date = LocalDate(2025, 3, 9)
        assertEquals("Sunday 9 March", date.toEventSectionStyleString())
        assertEquals("Sunday 9 March 2025", date.toEventSectionStyleStringWithYear())
        assertEquals("9 March 2025", date.toGivingDirectDebitDateStyleString())
        // Worked cases: 754 s = 12 min 34 s, and 3723 s = 1 h 2 min 3 s. Hours appear only when
        // there are any, and the leading field is not zero-padded.
        assertEquals("0:07", Duration.standardSeconds(7).formatPeriod())
        assertEquals("12:34", Duration.standardSeconds(754).formatPeriod())
        assertEquals("1:02:03", Duration.standardSeconds(3723).formatPeriod())
    }
}
