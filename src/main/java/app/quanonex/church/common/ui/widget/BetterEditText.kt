/*
 * An EditText that turns markdown-style user tags into tag spans, can autolink web addresses and
 * email addresses, and forwards text, focus, editor-action and paste events to optional lambdas.
 * setMarkdownText passes the raw message through getTagSpanResult, which strips the link syntax
 * and computes span ranges, then either replaces the text or only reapplies spans, and finally
 * calls linkifyIfEnabled. onSelectionChanged moves the cursor to a tag's end when the selection
 * falls inside it. Tag spans and other URL spans are removed by separate helpers, so each pass
 * clears only its own kind.
 */
package app.quanonex.church.common.ui.widget

import android.content.Context
import android.text.Editable
import android.text.ParcelableSpan
import android.text.Spannable
import android.text.SpannableString
import android.text.style.URLSpan
import android.util.AttributeSet
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.quanonex.church.common.extension.android.clearFocusAndHideKeyboard
import app.quanonex.church.common.extension.core.PatternsCompat
import app.quanonex.church.common.extension.widget.TextWatcherAdapter
import app.quanonex.church.common.ui.android.BetterLinkMovementMethod
import app.quanonex.church.common.ui.android.BetterURLSpan
import app.quanonex.church.common.ui.android.TagURLSpan
import com.google.android.material.R
import com.google.android.material.textfield.TextInputEditText

open class BetterEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle,
): TextInputEditText(context, attrs, defStyleAttr) {

    /**
     * Read inside the click lambdas at click time, so changing it takes effect without rebuilding
     * the movement method.
     */
    var canClickLinks: Boolean = true

    /**
     * Checked on every linkifyIfEnabled call; switching it off leaves spans already applied in
     * place.
     */
    var isLinkifyEnabled: Boolean = false

    var onAfterTextChangedListener: (() -> Unit)? = null

    var onEditorActionListener: ((Int, KeyEvent?) -> Unit)? = null

    var onFocusChangedListener: ((View, Boolean) -> Unit)? = null

    var onTextChangedListener: ((String) -> Unit)? = null

    var onTextPaste: (() -> Unit)? = null

    private val betterLinkMovementMethod: BetterLinkMovementMethod by lazy {
        BetterLinkMovementMethod().apply {
            // Both listeners return !canClickLinks, so they report true exactly when links are
            // disabled.
            onLinkClickListener = { _, _ -> !canClickLinks }
            onLinkLongClickListener = { _, _ -> !canClickLinks }
        }
    }

    init {
        addListeners()
    }

    private fun addListeners() {
        addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable?) {
                onAfterTextChangedListener?.invoke()
            }

            // A TextWatcher's first argument is the whole current text, so the listener receives
            // the full string after each change.
            override fun onTextChanged(removedText: CharSequence, startIndex: Int, removedTextCount: Int, addedTextCount: Int) {
                onTextChangedListener?.invoke(removedText.toString())
            }
        })
        setOnFocusChangeListener { view, hasFocus ->
            // Place the cursor at the end when focus is gained
            if (hasFocus) {
                // A null text gives length 0, which places the cursor at the start.
                val text = plainText.orEmpty()
                setSelection(text.length)
            }
            onFocusChangedListener?.invoke(view, hasFocus)
        }

        setOnEditorActionListener { view, actionId, event ->
            onEditorActionListener?.invoke(actionId, event)

            val actionsToHideKeyboard = listOf(EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND)
            if (actionsToHideKeyboard.contains(actionId)) {
                // Runs after the external listener, so that listener still sees the field focused.
                clearFocusAndHideKeyboard()
            }

            // The action counts as consumed only when an external listener is set; otherwise
            // default handling still runs.
            onEditorActionListener != null
        }
    }

    private fun getTagSpanResult(
        message: String?,
        taggedUserEndIndex: Int?,
    ): TagSpanResult {
        val urlSpanRegex =
            Regex("\\[(@[^\\]]+)\\]\\(https:\\/\\/[^\\)]*service\\.example\\/share\\/com\\.example\\.[^\\)]+\\?userId=[a-z0-9]+\\)")
        var mutatedMessage = message ?: ""
        var tagSpans = listOf<Span>()
        var lengthCorrectionTotal = 0
        // Starts one past the tagged user's end and shrinks by the removed markup of each tag that
        // ends before it.
        var indexToCheckForCursorPosition = taggedUserEndIndex?.plus(1)

        // findAll reads the original string once, so match ranges stay in original coordinates
        // even though mutatedMessage changes; lengthCorrectionTotal maps them onto the shortened
        // text.
        urlSpanRegex.findAll(mutatedMessage).forEach { result ->
            val markdownSpanValue = result.value
            // Takes the text between "](" and the last ")" as the span's URL.
            val url = markdownSpanValue.substringAfter("](").substringBeforeLast(")")

            // Value inside square brackets, thus group at index 1 (like: "[@Header Name](https://...)")
            result.groups[1]?.let { group ->
                val nameRangeToCheck = (result.range.first - lengthCorrectionTotal)..(result.range.last - lengthCorrectionTotal)
                val replacement = group.value

                mutatedMessage = mutatedMessage.replaceRange(nameRangeToCheck, replacement)

                val tagSpan = Span(
                    urlSpan = TagURLSpan(url),
                    start = group.range.first - lengthCorrectionTotal - 1, // -1: the opening '[' has been removed
                    end = group.range.last - lengthCorrectionTotal,
                )
                tagSpans = tagSpans.plus(tagSpan)

                if (taggedUserEndIndex != null && taggedUserEndIndex > group.range.last) {
                    indexToCheckForCursorPosition = indexToCheckForCursorPosition?.minus(markdownSpanValue.length - replacement.length)
                }

                lengthCorrectionTotal += markdownSpanValue.length - replacement.length
            }
        }

        return TagSpanResult(
            message = mutatedMessage,
            tagSpans = tagSpans,
            taggedUserCursorPosition = indexToCheckForCursorPosition,
        )
    }

    private fun removeOldTagSpans() {
        val text = text ?: return

        // Any IndexOutOfBoundsException is swallowed, leaving whatever spans were not yet removed.
        try {
            val startSpan = 0
            val endSpan = text.length
            text.getSpans(startSpan, endSpan, TagURLSpan::class.java).forEach { span ->
                text.removeSpan(span)
            }
        } catch (exception: IndexOutOfBoundsException) {
            // Do nothing
        }
    }

    private fun removeOldUrlSpans() {
        val text = text ?: return

        try {
            val startSpan = 0
            val endSpan = text.length
            // Tag spans are excluded so that re-linkifying does not strip user tags.
            val spansToRemove = text.getSpans(startSpan, endSpan, URLSpan::class.java)
                .filter {
                    it !is TagURLSpan
                }

            spansToRemove.forEach { span ->
                text.removeSpan(span)
            }
        } catch (exception: IndexOutOfBoundsException) {
            // Do nothing
        }
    }

    val plainText: String?
        get() = text?.toString()

    fun linkifyIfEnabled() {
        if (!isLinkifyEnabled) return

        try {
            val currentText = plainText.orEmpty()
            // Matches are collected before the old spans are removed, so the new spans are
            // computed from the plain text alone.
            val urlMatches = PatternsCompat.AUTOLINK_WEB_URL.toRegex().findAll(currentText)
            var spans = listOf<Span>()
            urlMatches.forEach { match ->
                val span = Span(
                    urlSpan = BetterURLSpan(match.value),
                    start = match.range.first,
                    end = match.range.last + 1
                )
                spans = spans.plus(span)
            }

            val emailMatches = Patterns.EMAIL_ADDRESS.toRegex().findAll(currentText)
            emailMatches.forEach { match ->
                val span = Span(
                    urlSpan = BetterURLSpan("mailto:" + match.value),
                    start = match.range.first,
                    end = match.range.last + 1
                )
                spans = spans.plus(span)
            }

            removeOldUrlSpans()

            spans.forEach { span ->
                text?.setSpan(span.urlSpan, span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Without this movement method the spans would not react to taps.
            setMovementMethod(betterLinkMovementMethod)
        } catch (exception: IndexOutOfBoundsException) {
            exception.printStackTrace()
        }
    }

    override fun onSelectionChanged(selectionLeft: Int, selectionRight: Int) {
        super.onSelectionChanged(selectionLeft, selectionRight)
        val text = text ?: return

        val startSpan = 0
        val endSpan = text.length
        val spansToAlter = text.getSpans(startSpan, endSpan, TagURLSpan::class.java)

        // Adjust selection if selecting inside a tag
        val cursorInsideTag = selectionLeft != selectionRight

        val spanToAlter = spansToAlter.firstOrNull { span ->
            val spanStart = text.getSpanStart(span) + (if (cursorInsideTag) 1 else 0)
            val spanEnd = text.getSpanEnd(span)

            ((spanStart + 1)..spanEnd).contains(selectionLeft) &&
                    ((spanStart + 1)..spanEnd).contains(selectionRight)
        } ?: return

        val newCursorPosition = text.getSpanEnd(spanToAlter)
        tryToSetSelection(newCursorPosition)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // The result from super is returned unchanged, and the paste callback runs after the paste
        // has already been applied.
        val isPastingText = super.onTextContextMenuItem(id)

        if (id == android.R.id.paste) {
            onTextPaste?.invoke()
        }

        return isPastingText
    }

    /**
     * Set the Markdown version of the EditText.
     *
     * @see setText
     */
    fun setMarkdownText(
        message: String?,
        taggedUserEndIndex: Int? = null,
        newCursorPosition: Int? = null,
    ) {
        val tagSpanResult = getTagSpanResult(message, taggedUserEndIndex)
        val textWithReplacements = tagSpanResult.message
        val spans = tagSpanResult.tagSpans

        // Old tag spans are cleared first, so both branches below leave only the tag spans for
        // this message.
        removeOldTagSpans()
        // When the visible text already matches, only the spans are reapplied, so the current text
        // and cursor stay as they are.
        if (text.toString() != textWithReplacements) {
            // The tagged-user position wins, then the caller's position, then the end of the text.
            val cursorPosition = tagSpanResult.taggedUserCursorPosition ?: newCursorPosition ?: textWithReplacements.length

            val spannableText = SpannableString(textWithReplacements).apply {
                spans.forEach { span ->
                    setSpan(span.urlSpan, span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            setText(spannableText, TextView.BufferType.SPANNABLE)
            tryToSetSelection(cursorPosition)
        } else {
            spans.forEach { span ->
                text?.setSpan(span.urlSpan, span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        linkifyIfEnabled()
    }

    /**
     * Set the text of the EditText and place the cursor at the end. `Text` can be null or empty.
     */
    fun setText(text: String?) {
        // Text and cursor are left untouched when the content is unchanged; null and empty are
        // treated alike.
        if (plainText != text.orEmpty()) {
            setText(text as CharSequence?)
            tryToSetSelection(text?.length ?: 0)
        }

        // Runs even when the text is unchanged, so links are refreshed on every call.
        linkifyIfEnabled()
    }

    /**
     * Try to set the selection and catch any potential errors.
     */
    fun tryToSetSelection(index: Int) {
        try {
            // setSelection throws on an index outside the text; the exception is printed and the
            // selection stays where it was.
            setSelection(index)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * The start is inclusive and the end exclusive, matching how setSpan is called with these
     * values.
     */
    data class Span(val urlSpan: ParcelableSpan, val start: Int, val end: Int)

    data class TagSpanResult(
        val message: String,
        val tagSpans: List<Span>,
        val taggedUserCursorPosition: Int?,
    )
}
