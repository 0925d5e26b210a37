/*
 * Dispatches the approve and deny buttons of an unapproved-user row to static handlers on
 * UnapprovedUserRowViewHolder: handlerId 0 selects approve, and any other id selects deny.
 */
package app.quanonex.church.user.unapprovedusers;

import android.view.View;

public final class UnapprovedUserRowClickListener implements View.OnClickListener {
    public final int handlerId;
    public final UnapprovedUserRowViewHolder target;

    public UnapprovedUserRowClickListener(UnapprovedUserRowViewHolder unapprovedUserRowViewHolder, int handlerId) {
        this.handlerId = handlerId;
        this.target = unapprovedUserRowViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                UnapprovedUserRowViewHolder.onApproveButtonClicked(this.target, view);
                return;
            // An unexpected id is therefore handled as a denial.
            default:
                UnapprovedUserRowViewHolder.onDenyButtonClicked(this.target, view);
                return;
        }
    }
}
