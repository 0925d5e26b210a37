/*
 * Attaches spans to a SpannableString and returns the same instance so calls can be chained. Each
 * overload swallows IndexOutOfBoundsException, so a span that falls outside the text is skipped
 * silently; any other exception is rethrown.
 */
package app.quanonex.church.common.extension.android

import android.text.Spannable
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.text.style.UpdateAppearance

// Catches IndexOutOfBoundsException
fun SpannableString.setSpan(
    text: String,
    span: UpdateAppearance,
    ignoreCase: Boolean = false
): SpannableString {
    try {
        // Only the first match is marked; when there is no match, indexOf gives -1, and the
        // out-of-range start makes setSpan throw the exception that is swallowed below.
        val start = indexOf(text, ignoreCase = ignoreCase)
        setSpan(span, start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    } catch (exception: Exception) {
        // Only index errors are ignored; other failures still reach the caller.
        when (exception) {
            is IndexOutOfBoundsException -> {

            }

            else -> throw exception
        }
    }

    return this
}

// Catches IndexOutOfBoundsException
fun SpannableString.setSpan(start: Int, end: Int, span: UpdateAppearance): SpannableString {
    try {
        setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    } catch (exception: Exception) {
        when (exception) {
            is IndexOutOfBoundsException -> {

            }

            else -> throw exception
        }
    }

    return this
}

// Catches IndexOutOfBoundsException
fun SpannableString.setSpan(text: String, span: LeadingMarginSpan): SpannableString {
    try {
        // The span covers the given text's length from index 0, not this string's length, and uses
        // flags 0 instead of exclusive-exclusive.
        setSpan(span, 0, text.length, 0)
    } catch (exception: Exception) {
        when (exception) {
            is IndexOutOfBoundsException -> {

            }

            else -> throw exception
        }
    }

    return this
}

// Catches IndexOutOfBoundsException
fun SpannableString.setSpan(range: IntRange, span: UpdateAppearance): SpannableString {
    try {
        // IntRange.last is inclusive while setSpan's end is exclusive, so 2..4 becomes start 2,
        // end 5.
        setSpan(span, range.first, range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    } catch (exception: Exception) {
        when (exception) {
            is IndexOutOfBoundsException -> {

            }

            else -> throw exception
        }
    }

    return this
}
