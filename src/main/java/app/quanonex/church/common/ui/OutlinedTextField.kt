/*
 * A TextField variant whose only change is to inflate the outlined_text_field layout instead of
 * the base layout.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import app.quanonex.church.R

class OutlinedTextField @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
): TextField(context, attrs, defStyleAttr) {

  override fun getLayoutResourceId(): Int
    = R.layout.outlined_text_field
}
