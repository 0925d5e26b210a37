/*
 * Sets a toolbar's navigation icon, an optional tint and the content description together.
 */
package app.quanonex.church.common.extension.widget

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar

fun Toolbar.setNavigationIcon(@DrawableRes icon: Int, @ColorInt tint: Int?, @StringRes contentDescription: Int) {
    setNavigationIcon(icon)
    // mutate keeps the tint off other users of the same drawable; a null tint leaves the icon
    // unchanged.
    tint?.let { navigationIcon?.mutate()?.setTint(it) }
    setNavigationContentDescription(contentDescription)
}
