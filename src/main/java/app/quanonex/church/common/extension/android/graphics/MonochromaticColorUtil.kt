package app.quanonex.church.common.extension.android.graphics

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/** The given [color] with two lighter shades of the same hue */
fun generateMonochromaticColors(@ColorInt color: Int): MonochromaticColor {
    val hsl = FloatArray(3).also { ColorUtils.colorToHSL(color, it) }
    fun lighter(step: Float) = ColorUtils.HSLToColor(hsl.copyOf().also { it[2] = (it[2] + step).coerceAtMost(1f) })
    return MonochromaticColor(color, lighter(0.1f), lighter(0.2f))
}
