/*
 * Drives two lists on one screen, profile text rows and a grid of groups, with one object acting
 * as data source and delegate for both. Each callback tells the lists apart by comparing the given
 * recycler view with the profile one, so any other view is treated as the groups grid. updateWith
 * diffs new data against snapshots of the stored lists and swaps their contents inside updateData,
 * and row counts and bindings read those stored lists. Taps run a profile item's own action or the
 * group listener, and long-pressing a profile row copies its text.
 */
package app.quanonex.church.user.detail

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.copyToClipboardAndShowToast
import app.quanonex.church.common.extension.android.maxNumberOfColumns
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterGridRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.model.Group
import app.quanonex.church.user.profile.ImageWithTextSquareRowViewHolder

class UserDetailRecyclerViews(
    val context: Context,
    val profileItemsRecyclerView: BetterRecyclerView,
    val groupsRecyclerView: BetterGridRecyclerView
): BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    /**
     * Matches profile rows by key and treats them as unchanged only when the whole objects are
     * equal; an out-of-range position yields null, so two missing rows compare as the same.
     */
    class DiffUtilCallbackForProfileItems(
        private val oldItems: List<ProfileItem>,
        private val newItems: List<ProfileItem>,
    ) : BetterDiffCallback<ProfileItem>(oldItems, newItems) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems.getOrNull(oldItemPosition)
            val new = newItems.getOrNull(newItemPosition)

            return old?.key == new?.key
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems.getOrNull(oldItemPosition)
            val new = newItems.getOrNull(newItemPosition)

            return old == new
        }

    }

    /**
     * Matches groups by id and uses equality of the whole Group to detect content changes.
     */
    class DiffUtilCallbackForGroups(
        private val oldItems: List<Group>,
        private val newItems: List<Group>,
    ) : BetterDiffCallback<Group>(oldItems, newItems) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems.getOrNull(oldItemPosition)
            val new = newItems.getOrNull(newItemPosition)

            return old?.id == new?.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems.getOrNull(oldItemPosition)
            val new = newItems.getOrNull(newItemPosition)

            return old == new
        }

    }

    /**
     * These hold what the lists currently show and change only inside the updateData blocks of
     * updateWith.
     */
    private val currentProfileItems: MutableList<ProfileItem> = mutableListOf()
    private val currentGroups: MutableList<Group> = mutableListOf()

    private fun copyProfileItemAndNotify(profileItem: ProfileItem) {
        val key = profileItem.key
        // Joins value and subValue with a space when subValue exists, so value "12" and subValue
        // "Main St" copy as "12 Main St"; the key is passed separately.
        val value = profileItem.value +
            (if (profileItem.subValue != null) " " + profileItem.subValue else "")

        context.copyToClipboardAndShowToast(key, value)
    }

    private fun isProfileItems(recyclerView: RecyclerView): Boolean =
        recyclerView == profileItemsRecyclerView

    var onGroupClickListener: ((Group) -> Unit)? = null

    /**
     * Any view other than the profile list is counted from the groups list.
     */
    override fun numberOfRows(recyclerView: BetterRecyclerView): Int =
        (if (isProfileItems(recyclerView)) currentProfileItems else currentGroups).size

    /**
     * Dispatches on the holder type rather than the view, and positions past the end of the list
     * are ignored.
     */
    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        if (viewHolder is ProfileItemViewHolder) {
            val profileItem = currentProfileItems.getOrNull(position) ?: return

            profileItem.onClick?.invoke()
            return
        }

        if (viewHolder is ImageWithTextSquareRowViewHolder) {
            val group = currentGroups.getOrNull(position) ?: return

            onGroupClickListener?.invoke(group)
            return
        }
    }

    /**
     * The old lists are copied with toList so each diff compares against a snapshot, not the list
     * that updateData is about to clear.
     */
    fun updateWith(profileItems: List<ProfileItem>, groups: List<Group>) {
        profileItemsRecyclerView.notifyDataSetChanged(
            callback = DiffUtilCallbackForProfileItems(
                oldItems = currentProfileItems.toList(),
                newItems = profileItems,
            ),
            updateData = {
                currentProfileItems.clear()
                currentProfileItems.addAll(profileItems)
            },
        )
        groupsRecyclerView.notifyDataSetChanged(
            callback = DiffUtilCallbackForGroups(
                oldItems = currentGroups.toList(),
                newItems = groups,
            ),
            updateData = {
                currentGroups.clear()
                currentGroups.addAll(groups)
            },
        )
    }

    // Implement BetterRecyclerView.DataSource

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder =
        if (isProfileItems(recyclerView)) ProfileItemViewHolder(itemView) else ImageWithTextSquareRowViewHolder(itemView)

    /**
     * Layout resource ids double as view types, one per list.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int =
        if (isProfileItems(recyclerView)) R.layout.item_profile_text else R.layout.item_square_image_with_text

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        if (viewHolder is ProfileItemViewHolder) {
            val profileItem = currentProfileItems.getOrNull(position) ?: return

            viewHolder.updateWith(profileItem)
            // This is set on every bind, so a long press copies the item shown at this position
            // now.
            viewHolder.setOnLongClickListener {
                copyProfileItemAndNotify(profileItem)
            }
        } else if (viewHolder is ImageWithTextSquareRowViewHolder) {
            val group = currentGroups.getOrNull(position) ?: return

            viewHolder.updateWith(group)
        }
    }

    // Setup

    init {
        // Grid cells are 78 density-independent pixels wide in pixels, so density 2.0 gives 156,
        // with toInt truncating any fraction.
        groupsRecyclerView.initialiseUniform(
            numberOfColumns = context.maxNumberOfColumns,
            itemWidth = (78 * context.resources.displayMetrics.density).toInt(),
        )
    }
}
