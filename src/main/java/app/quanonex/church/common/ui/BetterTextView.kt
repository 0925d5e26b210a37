/*
 * Shows text trimmed to maxLines with a custom, optionally colored ellipsis, and can linkify and
 * render markdown. onTextChanged stores each caller-set text in fullText and marks the view stale.
 * On the next onDraw, updateTextIfNeeded rebuilds the displayed text from fullText. Its own edits
 * are wrapped in isProgrammaticChange, so they neither replace fullText nor mark the view stale
 * again. Touches go to BetterLinkMovementMethod first, and the click listener setters also
 * register with it.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannedString
import android.text.StaticLayout
import android.text.TextUtils
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.MotionEvent
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.copyToClipboardAndShowToast
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.markwon.initialiseMarkwon
import app.quanonex.church.common.extension.widget.setTextColor
import app.quanonex.church.common.extension.widget.stripUnderlines
import app.quanonex.church.common.ui.android.BetterLinkMovementMethod
import app.quanonex.church.model.Position
import com.google.android.material.textview.MaterialTextView
import kotlin.math.max

/**
 * A MaterialTextView that supports markdown, optional automatic
 * linkification, ellipsizing with a custom ellipsis and ellipsis
 * color, and copying long-clicked links to the clipboard.
 */
class BetterTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialTextView(context, attributeSet, defStyleAttr) {

    /**
     * Created lazily, so markwon is only set up once setText is called with markdown.
     */
    private val markwon by lazy {
        initialiseMarkwon(context, this)
    }

    /**
     * Untrimmed text from the last caller change; every trimming pass starts from this, not from
     * the displayed text.
     */
    private var fullText: CharSequence = SpannedString("")

    private var isMarkdownSupported = false

    var isLinkifyEnabled = false

    var ellipsis: CharSequence = "…"
    var ellipsisColor: Int? = null
    /**
     * Set by caller text changes and setMaxLines, cleared once updateTextIfNeeded has run.
     */
    private var isStale = false
    private var isProgrammaticChange = false

    var canClickLinks = true

    private val betterLinkMovementMethod = BetterLinkMovementMethod().apply {
        onLinkClickListener = { _, _ -> !canClickLinks }
        onLinkLongClickListener = { _, link ->
            context.copyToClipboardAndShowToast(getString(R.string.link_copied), link)
            true
        }
    }

    /**
     * Updated on every dispatched touch event, not only on down events.
     */
    var lastTouchDownPosition = Position(0F, 0F)
        private set

    /**
     * Built against the content width, so its line count matches what the view would show; it is
     * only used to count lines.
     */
    private fun createLayout(text: CharSequence) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(
                text,
                0,
                text.length,
                paint,
                width - paddingLeft - paddingRight,
            ).setAlignment(Layout.Alignment.ALIGN_NORMAL).build()
        } else {
            // Unlike the builder branch above, this branch also passes the line spacing and sets
            // includepad to false.
            StaticLayout(
                text,
                paint,
                width - paddingLeft - paddingRight,
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineSpacingExtra,
                false
            )
        }

    private fun updateEllipsisTextColor() {
        // Falls back to the current text color when no ellipsis color is set.
        val color = ellipsisColor ?: currentTextColor
        setTextColor(arrayOf(ellipsis.toString()), color)
    }

    private fun updateTextIfNeeded() {
        if (!isStale) {
            return
        }

        // -1 means maxLines is not set, so no trimming happens.
        if (maxLines != -1) {
            val layout = createLayout(fullText)

            if (layout.lineCount > maxLines) {
                // End offset of the last allowed line. For example, with maxLines 2 and line ends
                // at 40 and 85, the first 85 characters are kept.
                val lastCharShown: Int = layout.getLineEnd(maxLines - 1)
                var newText = fullText.subSequence(0, lastCharShown)

                // Cut the text back word by word until the text plus ellipsis fits
                while (createLayout(TextUtils.concat(newText, ellipsis)).lineCount > maxLines) {
                    // Cuts at whichever comes later, the last space or the last newline. If
                    // neither exists, the loop stops and the ellipsis is still appended.
                    val lastBreakIndex = max(newText.lastIndexOf(' '), newText.lastIndexOf("\n"))
                    if (lastBreakIndex == -1) {
                        break
                    }
                    newText = newText.subSequence(0, lastBreakIndex)
                }

                newText = TextUtils.concat(newText, ellipsis)

                // Keeps onTextChanged from treating the trimmed text as new caller text.
                isProgrammaticChange = true
                text = newText
                updateEllipsisTextColor()
                isProgrammaticChange = false
            }
        }

        // Runs after trimming, so link spans are applied to the text that is actually displayed.
        if (isLinkifyEnabled) {
            isProgrammaticChange = true
            linkify()
            isProgrammaticChange = false
        }

        isStale = false
    }

    /**
     * Remembers where the last touch happened and lets the BetterLinkMovementMethod
     * handle touches on spannable text first, so that clicks and long clicks on links
     * are told apart from clicks and long clicks on the rest of the text.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        lastTouchDownPosition = Position(event.x, event.y)

        val text = this.text
        // The event counts as handled when the movement method consumes it or any click listener
        // is set; otherwise normal dispatch runs.
        return if (movementMethod is BetterLinkMovementMethod && text is Spannable && (movementMethod.onTouchEvent(
                this,
                text,
                event
            ) || hasOnClickListeners())
        ) {
            true
        } else {
            super.dispatchTouchEvent(event)
        }
    }

    /**
     * True whenever the ellipsis string appears anywhere, even in text that was never trimmed.
     */
    fun isEllipsized() = text.contains(ellipsis)

    fun linkify() {
        try {
            // URLs and email addresses are only auto-linked for text set without markdown.
            if (!isMarkdownSupported) {
                Linkify.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
            }

            movementMethod = if (canClickLinks) {
                betterLinkMovementMethod
            } else {
                // Without a movement method, links behave like plain text.
                null
            }
            stripUnderlines()
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Trimming waits until draw time, when the view's width is known to createLayout.
        updateTextIfNeeded()
        super.onDraw(canvas)
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, after: Int) {
        super.onTextChanged(text, start, before, after)
        if (!isProgrammaticChange) {
            fullText = text
        }
        // Only caller changes mark the text stale; programmatic ones leave it as is.
        isStale = !isProgrammaticChange
    }

    override fun setMaxLines(maxLines: Int) {
        super.setMaxLines(maxLines)
        isStale = true
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        super.setOnClickListener(onClickListener)

        // Taps on text outside links reach the same listener through the movement method.
        betterLinkMovementMethod.setOnTextClickListener {
            onClickListener?.onClick(it)
        }
    }

    override fun setOnLongClickListener(onClickListener: OnLongClickListener?) {
        super.setOnLongClickListener(onClickListener)

        betterLinkMovementMethod.setOnTextLongClickListener {
            onClickListener?.onLongClick(it)
        }
    }

    fun setText(value: CharSequence?, isWithMarkdown: Boolean) {
        isMarkdownSupported = isWithMarkdown
        // The movement method gets the raw value, before markdown rendering and before trimming.
        betterLinkMovementMethod.originalText = value
        betterLinkMovementMethod.ellipsis = ellipsis
        super.setText(
            if (value != null && isWithMarkdown) {
                markwon.toMarkdown(value.toString())
            } else {
                value
            }
        )
    }
}
