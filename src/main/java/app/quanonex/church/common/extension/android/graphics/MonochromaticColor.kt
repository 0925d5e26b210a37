package app.quanonex.church.common.extension.android.graphics

import androidx.annotation.ColorInt

/**
 * Groups three color ints. toList returns them in the order original, second, third.
 */
data class MonochromaticColor(
    @ColorInt val original: Int,
    @ColorInt val second: Int,
    @ColorInt val third: Int
) {
    fun toList(): List<Int> = listOf(original, second, third)
}
