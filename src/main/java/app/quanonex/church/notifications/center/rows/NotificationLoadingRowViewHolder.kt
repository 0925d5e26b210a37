/*
 * Wraps a row view in a BetterViewHolder with its divider turned off; it binds no data.
 */
package app.quanonex.church.notifications.center.rows

import android.view.View
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder

class NotificationLoadingRowViewHolder(itemView: View) : BetterViewHolder(
    itemView = itemView
) {

    override var hasDivider: Boolean = false
}
