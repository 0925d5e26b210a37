/*
 * Tells whether the first child plus vertical padding is taller than the view; false when there is
 * no child.
 */
package app.quanonex.church.common.extension.widget

import androidx.core.widget.NestedScrollView

val NestedScrollView.canScroll: Boolean
    get() {
        return getChildAt(0)?.let {
            height < it.height + paddingTop + paddingBottom
        } ?: false
    }
