/*
 * Extensions that edit a TextView's input filters or mark substrings of its text with spans. Most
 * span helpers copy the current text into a new SpannableString, attach one span per given
 * substring through the imported setSpan helper, and set the copy back as SPANNABLE text. Because
 * the copy keeps spans already on the text, successive calls add up. The click and URL helpers
 * also install LinkMovementMethod, which lets spans in the text receive taps.
 */
package app.quanonex.church.common.extension.widget

import android.graphics.Typeface
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.setSpan
import app.quanonex.church.common.ui.android.BetterClickableSpan
import app.quanonex.church.common.ui.android.BetterURLSpan
import app.quanonex.church.common.ui.android.HighlightSpan

/**
 * Reads true when any filter is an AllCaps; setting true appends a new AllCaps, setting false
 * removes every one.
 */
var TextView.allCaps: Boolean
    get() = filters.any { it is InputFilter.AllCaps }
    set(value) {
        filters = if (value) {
            filters + InputFilter.AllCaps()
        }
        else {
            filters.filter { it !is InputFilter.AllCaps }.toTypedArray()
        }
    }

/**
 * Reads the first LengthFilter's max, or Int.MAX_VALUE when none exists. Setting drops every
 * LengthFilter before appending one, so setting 10 then 20 leaves only a 20-character limit.
 */
var TextView.maxLength: Int
    get() = filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max ?: Int.MAX_VALUE
    set(value) {
        filters = filters.filter { it !is InputFilter.LengthFilter }.toTypedArray()
        filters += InputFilter.LengthFilter(value)
    }

fun TextView.highlight(vararg textsToHighlight: String) {
    val spannable = SpannableString(text)

    textsToHighlight.forEach {
        spannable.setSpan(it, HighlightSpan(color(R.color.lightGray_0_9), 0))
    }

    setText(spannable, TextView.BufferType.SPANNABLE)
}

fun TextView.makeBold(vararg boldTexts: String) {
    val spannable = SpannableString(text)

    boldTexts.forEach { boldText ->
        spannable.setSpan(boldText, StyleSpan(Typeface.BOLD))
    }

    setText(spannable, TextView.BufferType.SPANNABLE)
}

fun TextView.makeClickable(vararg links: ClickableLink) {
    val spannableText = SpannableString(text)

    links.forEach {
        spannableText.setSpan(it.text, BetterClickableSpan(it.onClickListener, it.isUnderlineText))
    }

    setText(spannableText, TextView.BufferType.SPANNABLE)
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.makeDisabled(vararg texts: String, color: Int) {
    // SpannableString.valueOf returns the same object when the text already is a SpannableString,
    // so the removal reaches the view's own text in that case.
    removeClickableSpans(this)

    val spannable = SpannableString(text)

    texts.forEach { disabledText ->
        spannable.setSpan(disabledText, ForegroundColorSpan(color))
    }

    setText(spannable, TextView.BufferType.SPANNABLE)
}

fun TextView.makeUrl(vararg links: UrlLink) {
    val spannableText = SpannableString(text)

    links.forEach {
        spannableText.setSpan(it.text, BetterURLSpan(it.url))
    }

    setText(spannableText, TextView.BufferType.SPANNABLE)
    movementMethod = LinkMovementMethod.getInstance()
}

private fun removeClickableSpans(view: TextView) {
    val spannable = SpannableString.valueOf(view.text)

    spannable.getSpans(0, view.text.length, BetterClickableSpan::class.java)
        .forEach {
            spannable.removeSpan(it)
        }
}

/**
 * Replaces the whole text with the given string and indents only its first line by margin pixels,
 * because the second argument covers the remaining lines.
 */
fun TextView.setLeadingMargin(text: String, margin: Int) {
    val spannable = SpannableString(text)
    spannable.setSpan(text, LeadingMarginSpan.Standard(margin, 0))

    setText(spannable, TextView.BufferType.SPANNABLE)
}

fun TextView.setTextColor(texts: Array<String>, textColor: Int) {
    val spannable = SpannableString(text)

    texts.forEach {
        spannable.setSpan(it, ForegroundColorSpan(textColor))
    }

    // Uses the default buffer type, unlike the helpers above.
    setText(spannable)
}

fun TextView.setTextColorFromResource(@ColorRes colorRes: Int) {
    setTextColor(color(colorRes))
}

fun TextView.stripUnderlines() {
    try {
        // A SpannableString text is changed in place here, so no later setText is needed for it.
        val spannable = if (text is SpannableString) text as SpannableString else SpannableString(text)

        spannable.getSpans(0, spannable.length, URLSpan::class.java)
            .forEach { urlSpan ->
                val start = spannable.getSpanStart(urlSpan)
                val end = spannable.getSpanEnd(urlSpan)
                // Start and end are read first because a span that has been removed no longer has
                // a position.
                spannable.removeSpan(urlSpan)

                val betterUrlSpan = BetterURLSpan(urlSpan.url)

                spannable.setSpan(betterUrlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        // Text that was not Spannable was copied above, so the copy is set back for the changes to
        // show.
        if (text !is Spannable) {
            setText(spannable, TextView.BufferType.SPANNABLE)
        }
    }
    catch (_: IndexOutOfBoundsException) {
        /** Span positions can be out of range here; the text is then left as it is. */
    }
}

/**
 * Expects the string resource to hold a "%s" placeholder. The logo drawable is tinted with the
 * current text color and sized to a square of the text size, and an ImageSpan draws it in place of
 * the "%s" characters. When the drawable is missing, " %s" is removed instead, so "Made by %s"
 * becomes "Made by".
 */
fun TextView.withQuanoNexLogo(@StringRes stringRes: Int, verticalAlignment: Int = ImageSpan.ALIGN_CENTER) {
    var string = resources.getString(stringRes)
    // The float size in pixels is truncated, so 16.5 gives a 16 by 16 logo.
    val textSize = textSize.toInt()

    val drawable = drawable(R.drawable.vector_logo_by_donkey_mobile)

    drawable?.setTint(currentTextColor)
    drawable?.setBounds(0, 0, textSize, textSize)

    val spannable = if (drawable == null) {
        string.replace(" %s", "") as CharSequence
    }
    else {
        SpannableString(string).apply {
            this.setSpan("%s", ImageSpan(drawable, verticalAlignment))
        }
    }

    setText(spannable)
}
