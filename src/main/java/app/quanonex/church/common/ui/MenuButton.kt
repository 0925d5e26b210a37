/*
 * A text-style Material button for menus, 56dp high with no padding, the menu background and dark
 * text; disabling it turns the text a transparent accent colour.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import androidx.appcompat.view.ContextThemeWrapper

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable

import com.google.android.material.button.MaterialButton

class MenuButton(context: Context) : MaterialButton(ContextThemeWrapper(context, R.style.Primary_TextButton), null, 0) {

    init {
        layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).also {
            it.height = dp(56)
        }
        setPadding(0, 0, 0, 0)
        setBackgroundDrawable(drawable(R.drawable.bg_menu))
        setTextColor(color(R.color.darkTextColor))
    }

    /**
     * Only the text colour is changed here; the enabled state itself is left to super.
     */
    override fun setEnabled(enabled: Boolean) {
        setTextColor(color(if (enabled) R.color.darkTextColor else R.color.transparentAccentColor))
        super.setEnabled(enabled)
    }
}
