/*
 * Finds each query word in a text, ignoring case and accents, and turns those spots into highlight
 * spans on a possibly shortened copy of the text. getSpannableWithHighlights flattens newlines and
 * gets index ranges from getHighlightRanges. truncateToMakeHighlightsVisible then cuts the lead-in
 * before the first highlight. Ranges are shifted by the removed length before spans are set.
 */
package app.quanonex.church.search

import android.content.res.Resources
import android.text.SpannableString
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.setSpan
import app.quanonex.church.common.ui.android.HighlightSpan
import java.text.Normalizer
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

class SearchResultsHighlighter(private val resources: Resources) {
    private val readingCharsAtStartOfStringRegex = Regex("^[.,?!]+")
    private val readingCharsAtEndOfStringRegex = Regex("[.,?!]+$")
    private val anyWhiteSpaceRegex = Regex("\\s+")
    private val newLineRegex = "\\n+".toRegex()
    private val nonSpacingCharactersRegex = Regex("\\p{Mn}+")
    private val singleQuotationMarks = Regex("[\u2018\u201B\u2019']+")
    private val doubleQuotationMarks = Regex("[\u201C\u201D\"]+")

    fun getSpannableWithHighlights(
        text: String?,
        query: String,
        numberOfCharactersBeforeTruncation: Int
    ): SpannableString? {
        val textWithoutNewlines = replaceNewlinesWithEmptySpace(text)

        if (textWithoutNewlines.isNullOrBlank()) {
            return null
        }

        val highlightRanges = getHighlightRanges(textWithoutNewlines, query)
        val textMaybeTruncated = truncateToMakeHighlightsVisible(textWithoutNewlines, highlightRanges, numberOfCharactersBeforeTruncation)
        // offset is how far indices shift left after truncation: with 50 characters before the
        // first highlight and a limit of 20, an ellipsis plus 20 kept characters replace those 50,
        // so offset is 29 and index 50 becomes 21.
        val offset = if (textWithoutNewlines.length == textMaybeTruncated.length) {
            0
        } else {
            textWithoutNewlines.length - textMaybeTruncated.length
        }
        val result = SpannableString(textMaybeTruncated)
        val spannableRange = 0..textMaybeTruncated.length

        fun IntRange.containsRange(otherRange: IntRange) = first <= otherRange.first && last >= otherRange.last
        fun IntRange.toVisibleRange() = (first - offset)..(last - offset)

        highlightRanges.forEach {
            val visibleRange = it.toVisibleRange()

            // Ranges that start before the visible text, or run past its end, get no span.
            if (spannableRange.containsRange(visibleRange)) {
                val substring = textMaybeTruncated.substring(visibleRange.first, visibleRange.last + 1)
                result.setSpan(visibleRange.first, visibleRange.first + substring.length, HighlightSpan(resources.getColor(R.color.interactable_highlight_color)))
            }
        }

        return result
    }

    fun getHighlightRanges(text: String?, query: String): List<IntRange> {
        val textWithoutNewlines = replaceNewlinesWithEmptySpace(text)

        if (textWithoutNewlines.isNullOrBlank() || query.isBlank()) {
            return listOf()
        }

        val textNormalized = normalizeRemoveNonSpacingMarksAndReplaceQuotionMarks(textWithoutNewlines)
        var highlightRanges = listOf<IntRange>()

        // Each whitespace-separated word is searched on its own and its ranges are appended, so
        // the list is grouped by query word, is not sorted by position, and may overlap.
        query.trim().split(anyWhiteSpaceRegex).forEach { queryWord ->
            val queryWordNormalized = normalizeRemoveNonSpacingMarksAndReplaceQuotionMarks(queryWord)
            // Matches a token that starts at text start or after whitespace and may open with one
            // non-letter, non-space character such as a quote. The literal query word and the rest
            // of the token follow, so query words match as prefixes.
            val findAllHighlightInstancesOfQueryWordRegex = Regex("(?<!\\S)([^a-z^\\s]?" + Pattern.quote(queryWordNormalized) + "\\S*)", RegexOption.IGNORE_CASE)
            val highlightRangesForQueryWord = findAllHighlightInstancesOfQueryWordRegex.findAll(textNormalized).mapNotNull { match ->
                val startIndex = max(0, match.range.first - 1)
                val endIndex = match.range.last
                val textBeforeHighlightPart = textNormalized.substring(startIndex, endIndex)
                val matchIsPrecededByInvalidCharacters = readingCharsAtStartOfStringRegex.find(textBeforeHighlightPart) != null
                val invalidCharactersAtEnd = readingCharsAtEndOfStringRegex.find(match.value)
                val matchIsEndedByInvalidCharacters = invalidCharactersAtEnd != null

                // The start is pulled back one character, normally the preceding space, unless the
                // slice from that character opens with . , ? or !.
                val highlightStart = if (!matchIsPrecededByInvalidCharacters) {
                    max(0, match.range.first - 1)
                } else {
                    match.range.first
                }

                // The end is pushed forward one character, capped at the last index; if the token
                // ends with . , ? or ! it moves back by that run's length instead, so 'amen!' at
                // 10..14 ends at 13.
                val highlightEnd = if (!matchIsEndedByInvalidCharacters) {
                    min(textNormalized.length - 1, match.range.last + 1)
                } else {
                    match.range.last - invalidCharactersAtEnd!!.value.length
                }

                highlightStart..highlightEnd
            }.toList()

            highlightRanges = highlightRanges + highlightRangesForQueryWord
        }

        return highlightRanges
    }

    fun replaceNewlinesWithEmptySpace(text: String?): String? = text?.replace(newLineRegex, " ")

    fun truncateToMakeHighlightsVisible(text: String, highlightRanges: List<IntRange>, numberOfCharactersBeforeTruncation: Int): String {
        val textWithoutNewlines = replaceNewlinesWithEmptySpace(text)

        if (textWithoutNewlines.isNullOrBlank() || highlightRanges.isEmpty()) {
            return text
        }

        // Only the list's first range is used, meaning the first match of the first query word,
        // not necessarily the earliest in the text.
        val firstHighlightRange = highlightRanges.first()
        val firstHighlight = textWithoutNewlines.substring(firstHighlightRange.first, firstHighlightRange.last + 1)
        val textBeforeFirstHighlight = textWithoutNewlines.substringBefore(firstHighlight)
        val textAfterFirstHighlight = textWithoutNewlines.substringAfter(firstHighlight, textWithoutNewlines)
        val truncatedTextBeforeFirstHighlight = if (textBeforeFirstHighlight.length > numberOfCharactersBeforeTruncation) {
            textBeforeFirstHighlight.substring(textBeforeFirstHighlight.length - numberOfCharactersBeforeTruncation, textBeforeFirstHighlight.length)
        } else {
            textBeforeFirstHighlight
        }

        // A lead-in longer than the limit keeps only its last numberOfCharactersBeforeTruncation
        // characters behind an ellipsis; otherwise the newline-free text is returned whole.
        return if (textBeforeFirstHighlight.length > numberOfCharactersBeforeTruncation) {
            "\u2026$truncatedTextBeforeFirstHighlight$firstHighlight$textAfterFirstHighlight"
        } else {
            textWithoutNewlines
        }
    }

    /**
     * NFD plus dropping combining marks turns 'é' into 'e', and curly quotes become straight ones,
     * so text and query compare in the same form.
     */
    private fun normalizeRemoveNonSpacingMarksAndReplaceQuotionMarks(value: String) : String {
        val normalizedAndAsciiCharacters = Normalizer
            .normalize(value, Normalizer.Form.NFD)
            .replace(nonSpacingCharactersRegex, "")

        return normalizedAndAsciiCharacters.replace(singleQuotationMarks, "'").replace(doubleQuotationMarks, "\"")
    }
}
