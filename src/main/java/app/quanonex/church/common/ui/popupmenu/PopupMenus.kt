/*
 * Shows Android popup menus at an arbitrary screen position by first adding a one-by-one view to
 * the activity's content view and anchoring the popup to it. popupMenu places that anchor,
 * inflates the menu resource into the popup, optionally overrides item titles, routes clicks to an
 * optional callback, and removes the anchor again when the popup is dismissed. The three show
 * helpers call popupMenu with a fixed menu resource, set item visibility from their boolean flags,
 * and map the clicked item id to a callback that receives the given model before showing the
 * popup.
 */
package app.quanonex.church.common.ui.popupmenu

import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.annotation.MenuRes
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.widget.PopupMenu
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.contentView
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.layoutWidth
import app.quanonex.church.model.Charity
import app.quanonex.church.model.Position
import app.quanonex.church.user.MinimalUser

object PopupMenus {

    /**
     * The returned view is already attached to the content view, so whoever calls this must remove
     * it again, as popupMenu does in its dismiss listener.
     */
    fun placeAnchorView(activity: Activity, position: Position): View {
        return View(activity)
            .apply {
                activity.contentView.addView(this)
                // A one-by-one size turns the anchor into a point, so the popup opens at position
                // rather than beside a larger view.
                layoutWidth = 1
                layoutHeight = 1
                // View.x and View.y set the view's visual left and top, so the anchor sits at
                // position's coordinates within the content view.
                x = position.x
                y = position.y
            }
    }

    fun popupMenu(
        activity: Activity,
        @MenuRes menuResource: Int,
        position: Position,
        menuTitles: Map<Int, String>? = null,
        onMenuItemClickListener: ((MenuItem) -> Unit)? = null
    ): PopupMenu {
        val anchorView = placeAnchorView(activity, position)
        val popupMenu = PopupMenu(activity, anchorView)
        val menuInflater = SupportMenuInflater(activity)
        menuInflater.inflate(menuResource, popupMenu.menu)
        // The listener always returns true, so every click counts as handled even when no callback
        // was passed.
        popupMenu.setOnMenuItemClickListener { item ->
            onMenuItemClickListener?.invoke(item)
            true
        }
        // The anchor view only exists for this popup, so remove it once the popup is gone
        popupMenu.setOnDismissListener {
            activity.contentView.removeView(anchorView)
        }

        // Each key must be the id of an item in the inflated menu, because the title is set
        // directly on the result of findItem.
        menuTitles?.forEach { item ->
            popupMenu.menu.findItem(item.key).title = item.value
        }

        return popupMenu
    }

    /**
     * Edit always calls onEditCharityClicked with charity; stop calls onStopCharityClicked and
     * appears only when canStopCharity is true.
     */
    fun showCharityAdminMenu(
        activity: Activity,
        position: Position,
        charity: Charity,
        canStopCharity: Boolean = true,
        onEditCharityClicked: (Charity) -> Unit,
        onStopCharityClicked: (Charity) -> Unit
    ) {
        popupMenu(
            activity = activity,
            menuResource = R.menu.charity_admin,
            position = position,
            onMenuItemClickListener = { item ->
                when (item.itemId) {
                    R.id.menu_item_edit_charity -> onEditCharityClicked(charity)
                    R.id.menu_item_stop_charity -> onStopCharityClicked(charity)
                }
            }
        ).apply {
            // Visibility is applied after building but before show, so a hidden item never
            // appears.
            menu.findItem(R.id.menu_item_stop_charity).isVisible = canStopCharity
        }.show()
    }

    fun showGroupAdminPopup(
        activity: Activity,
        position: Position,
        user: MinimalUser,
        canMakeGroupAdmin: Boolean = true,
        canDeleteGroupMember: Boolean = true,
        onMakeGroupMemberClicked: (MinimalUser) -> Unit,
        onDeleteGroupMemberClicked: (MinimalUser) -> Unit
    ) {
        // The delete item's title is filled from a format string with the user's first name,
        // replacing the title given in the menu resource.
        popupMenu(
            activity = activity,
            menuResource = R.menu.popup_delete_member,
            position = position,
            menuTitles = mapOf(
                R.id.menu_item_delete to activity.getString(R.string.menu_item_delete_member, user.firstName)
            ),
            onMenuItemClickListener = { item ->
                when (item.itemId) {
                    R.id.menu_item_make_admin -> onMakeGroupMemberClicked(user)
                    R.id.menu_item_delete -> onDeleteGroupMemberClicked(user)
                }
            }
        ).apply {
            menu.findItem(R.id.menu_item_make_admin).isVisible = canMakeGroupAdmin
            menu.findItem(R.id.menu_item_delete).isVisible = canDeleteGroupMember
        }.show()
    }

    /**
     * The menu has one handled item, which passes user to onDeleteUserClicked; other item ids do
     * nothing.
     */
    fun showUserAdminMenu(
        activity: Activity,
        position: Position,
        user: MinimalUser,
        onDeleteUserClicked: (MinimalUser) -> Unit,
    ) {
        popupMenu(
            activity = activity,
            menuResource = R.menu.user_admin,
            position = position,
            onMenuItemClickListener = { item ->
                when (item.itemId) {
                    R.id.menu_item_delete_user -> onDeleteUserClicked(user)
                }
            }
        ).show()
    }
}
