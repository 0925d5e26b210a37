/*
 * Provides an on-screen numeric keypad that types into an attached BetterEditText instead of the
 * system keyboard. Attaching a field turns off its soft keyboard and copies its length limit. All
 * keys share one click listener, which inserts the key's first character or, for the image button,
 * deletes before the selection. After each edit the cursor is moved to the end of the text. The
 * key height and the optional separator key are properties that update the inflated views.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isVisible
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.widget.maxLength
import app.quanonex.church.common.ui.widget.BetterEditText
import app.quanonex.church.databinding.NumericKeyboardBinding

class NumericKeyboard @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {
  var decimalSeparator: Char? = null
    set(value) {
      field = value
      binding.keySeparator.setText("$value")
      // The separator key is shown only while a separator character is set.
      binding.keySeparator.isVisible = value != null
    }

  var editText: BetterEditText? = null
    set(value) {
      field = value
      // Stops the system keyboard from opening on focus, so only these keys type into the field;
      // with no field attached the limit falls back to Int.MAX_VALUE.
      value?.showSoftInputOnFocus = false
      maxLength = value?.maxLength ?: Int.MAX_VALUE
    }

  /**
   * Inflated with attachToParent set to true, so the key views exist before init wires their
   * listeners.
   */
  private val binding = NumericKeyboardBinding.inflate(layoutInflater, this, true)

  private var maxLength = Int.MAX_VALUE

  /**
   * The initial dp(80) does not run the setter, so the keys keep their layout height until this
   * property is assigned.
   */
  var keyHeight = dp(80)
    set(value) {
      field = value
      keys.forEach {
        it.layoutHeight = value
      }
    }

  private var keyClickListener = KeyClickListener()

  /**
   * A new list is built on each access, in the keypad's visual order.
   */
  private val keys: List<View>
    get() = listOf(
      binding.key1, binding.key2, binding.key3,
      binding.key4, binding.key5, binding.key6,
      binding.key7, binding.key8, binding.key9,
      binding.keySeparator, binding.key0, binding.keyRemove
    )

  init {
    keys.forEach { it.setOnClickListener(keyClickListener) }
  }

  // ====================================================================================================
  // CLASS KeyClickListener
  // ====================================================================================================

  inner class KeyClickListener: View.OnClickListener {

    override fun onClick(key: View) {
      // AppCompatImageButton is not a TextView, so the image key only ever deletes, and every text
      // key inserts.
      if (key is AppCompatImageButton)
        editText?.removeCharBeforeSelection()
      else if (key is TextView)
        editText?.addCharAfterSelection(key.text[0])
    }

    // ------------------------------------------------------------------------------------------------
    // HELPER METHODS
    // ------------------------------------------------------------------------------------------------

    private fun BetterEditText.addCharAfterSelection(newChar: Char) {
      val currentText = plainText.orEmpty()
      // The limit applies to the current length, so with maxLength 4 and "1234" the press is
      // dropped; a limit of 0 or less means no limit.
      if (currentText.isBiggerThanMaxLength())
        return

      // A selection is replaced by the new character: "1234" with selection 1..3 and '9' gives
      // "194".
      if (selectionStart != selectionEnd)
        setText(currentText.substring(0, selectionStart).plus(newChar).plus(currentText.substring(selectionEnd, length())))
      else
        setText(currentText.substring(0, selectionEnd).plus(newChar).plus(currentText.substring(selectionEnd, length())))

      this.setSelectionWithValidation()
    }


    private fun CharSequence.isBiggerThanMaxLength() = maxLength > 0 && length >= maxLength

    private fun BetterEditText.removeCharBeforeSelection() {
      val currentText = plainText.orEmpty()
      // When the cursor is at 0 with no selection, there is nothing to delete.
      if (selectionEnd-1 < 0)
        return

      // A selection is removed whole; otherwise one character before the cursor goes, so "123"
      // with the cursor at 2 becomes "13".
      if (selectionEnd != selectionStart)
        setText(currentText.substring(0, selectionStart).plus(currentText.substring(selectionEnd, length())))
      else
        setText(currentText.substring(0, selectionEnd-1).plus(currentText.substring(selectionEnd, currentText.length)))

      this.setSelectionWithValidation()
    }


    private fun BetterEditText.setSelectionWithValidation() {
      // A null text gives position 0.
      setSelection(plainText?.length ?: 0)
    }
  }
}
