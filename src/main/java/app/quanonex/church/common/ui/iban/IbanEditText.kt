/*
 * Formats the account part of an IBAN into space-separated groups that follow a mask, and reports
 * each change. The view watches its own text: beforeTextChanged notes deletions,
 * onTextContextMenuItem notes a paste, and afterTextChanged reformats, writes the text back,
 * places the cursor and calls onTextChangedListener. The isRunning flag makes the nested
 * afterTextChanged call caused by setText return without formatting again.
 */
package app.quanonex.church.common.ui.iban

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.quanonex.church.common.extension.widget.allCaps

class IbanEditText @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attributeSet, defStyleAttr), TextWatcher {

    /**
     * Each '#' holds one character and each space marks a separator, so at most 16 characters fit
     * in the 20-character mask.
     */
    private val mask = "## #### #### #### ##"
    private var isPasting = false
    private var isDeleting = false
    private var isRunning = false
    var onTextChangedListener: ((String) -> Unit)? = null

    init {
        setAllCaps(true)
        addTextChangedListener(this)
        setOnLongClickListener {
            selectAll()

            false
        }
    }

    private fun formatToIban(editable: Editable): String {
        // Drop any leading letters, keep the part after them
        val parts = editable.toString().replace(" ", "").split("^[A-Za-z]*".toRegex())
        val iban = parts.getOrNull(1) ?: parts.firstOrNull() ?: ""

        val ibanBuilder = StringBuilder(iban)

        // For example, "12ABCD3456" gets spaces at index 2 and then 7, and the loop stops at 12
        // because the length is then 12, giving "12 ABCD 3456".
        for (it in mask.indices) {
            if (it >= ibanBuilder.length) break
            val currentChar = mask[it]
            if (currentChar != '#') {
                ibanBuilder.insert(it, " ")
            }
        }

        if (ibanBuilder.length > mask.length) {
            ibanBuilder.delete(mask.length, ibanBuilder.length)
        }

        return ibanBuilder.toString()
    }

    override fun afterTextChanged(editable: Editable) {
        val isPasting = isPasting
        // A paste always reformats; deletions and the nested call only report the raw text.
        if (!isPasting && (isDeleting || isRunning)) {
            onTextChangedListener?.invoke(editable.toString())

            return
        }

        this.isPasting = false
        isRunning = true

        val formattedText = formatToIban(editable)
        val increasedBy = formattedText.length - editable.length
        val spaceIndices = " ".toRegex().findAll(formattedText).map { it.range.first }.toList()
        // After a paste the cursor goes to the end; otherwise it steps past a space now just
        // before it, or is clamped to the new length.
        val cursorPosition = when {
            isPasting -> formattedText.length
            increasedBy == 1 && selectionEnd == 0 -> formattedText.length
            spaceIndices.contains(selectionEnd - 1) -> selectionEnd + 1
            else -> selectionEnd.coerceAtMost(formattedText.length)
        }

        setText(formattedText)
        setSelection(cursorPosition)

        isRunning = false

        onTextChangedListener?.invoke(formattedText)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        isDeleting = count > after
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Recorded before super performs the paste, because that paste is what fires
        // afterTextChanged.
        isPasting = id == android.R.id.paste

        return super.onTextContextMenuItem(id)
    }
}
