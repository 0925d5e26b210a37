/*
 * Sets the end icon of a text input layout and tints it in the same call.
 */
package app.quanonex.church.common.extension.widget

import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.setEndIconDrawable(@DrawableRes drawable: Int, @ColorInt tintColor: Int) {
    setEndIconDrawable(drawable)
    // valueOf builds a single-color list, so every state gets the same tint.
    setEndIconTintList(ColorStateList.valueOf(tintColor))
}
