/*
 * Checks how SearchResultsHighlighter marks query words in a text and shortens long text. Each
 * test builds a spannable with getSpannableWithHighlights, then reads back either the
 * HighlightSpan ranges or the resulting string.
 */
package app.quanonex.church.search

import app.quanonex.church.common.ui.android.HighlightSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchResultsHighlighterTest {

    private val highlighter = SearchResultsHighlighter(RuntimeEnvironment.getApplication().resources)

    /**
     * Returns the text under each HighlightSpan, trimmed, in getSpans order. The truncation
     * default of 75 is longer than either short sample sentence.
     */
    private fun highlighted(text: String, query: String, truncation: Int = 75): List<String> {
        val spannable = highlighter.getSpannableWithHighlights(text, query, truncation)!!
        return spannable.getSpans(0, spannable.length, HighlightSpan::class.java).map {
            spannable.substring(spannable.getSpanStart(it), spannable.getSpanEnd(it)).trim()
        }
    }

    @Test
    fun wordsOfTheQueryAreHighlightedWhateverTheirAccentsOrCase() {
        assertEquals(listOf("Café", "dienst"), highlighted("Koffie in het Café na de dienst.", "cafe DIENST"))
        // Only words that start with the query match, not parts inside a word
        assertEquals(emptyList<String>(), highlighted("Koffie in het Café na de dienst", "afe"))
    }

    @Test
    fun longTextIsCutBeforeTheFirstMatchSoThatItStaysVisible() {
        val text = "Een lange aankondiging over van alles en nog wat, en dan eindelijk de kerkdienst"
        // With truncation 10, the long text is cut from the front and begins with an ellipsis. A
        // short stretch before the match is kept, so the match is still at the end.
        val result = highlighter.getSpannableWithHighlights(text, "kerkdienst", 10).toString()
        assertEquals("\u2026ndelijk de kerkdienst", result)
        // A truncation longer than the whole text leaves it unchanged.
        assertTrue(highlighter.getSpannableWithHighlights(text, "kerk", 200).toString() == text)
    }
}
