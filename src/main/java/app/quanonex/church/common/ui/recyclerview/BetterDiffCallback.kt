/*
 * Supplies DiffUtil's list sizes from the two stored lists; subclasses must still implement the
 * item comparisons.
 */
package app.quanonex.church.common.ui.recyclerview

import androidx.recyclerview.widget.DiffUtil

abstract class BetterDiffCallback<T>(
    val oldList: List<T>,
    val newList: List<T>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size
}
