/*
 * Dispatches clicks on a group access request row to static handlers on
 * GroupAccessRequestRowViewHolder, passing along the holder given at construction and the clicked
 * View.
 */
package app.quanonex.church.group.accessrequests;

import android.view.View;

public final class GroupAccessRequestClickListener implements View.OnClickListener {
    public final int kind;
    public final GroupAccessRequestRowViewHolder target;

    public GroupAccessRequestClickListener(GroupAccessRequestRowViewHolder groupAccessRequestRowViewHolder, int kind) {
        this.kind = kind;
        this.target = groupAccessRequestRowViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GroupAccessRequestRowViewHolder.handleGrantAccessClick(this.target, view);
                return;
            // Every kind but 0 is treated as a deny, so a button built with any code other than 0
            // denies access rather than granting it.
            default:
                GroupAccessRequestRowViewHolder.handleDenyAccessClick(this.target, view);
                return;
        }
    }
}
