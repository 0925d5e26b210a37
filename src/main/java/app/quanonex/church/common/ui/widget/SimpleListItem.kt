/*
 * Holds the label and optional icon of one row shown by SimpleListAdapter.
 */
package app.quanonex.church.common.ui.widget

import android.graphics.drawable.Drawable

data class SimpleListItem(
    val name: String,
    val icon: Drawable?
)
