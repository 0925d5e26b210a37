/*
 * Forwards clicks in the delete-user sheet to static handlers on DeleteUserSheet: handlerId 0 goes
 * to the delete handler, and any other id goes to the cancel handler.
 */
package app.quanonex.church.user;

import android.view.View;

public final class DeleteUserSheetClickListener implements View.OnClickListener {
    public final int handlerId;
    public final DeleteUserSheet target;

    public DeleteUserSheetClickListener(DeleteUserSheet deleteUserSheet, int handlerId) {
        this.handlerId = handlerId;
        this.target = deleteUserSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                DeleteUserSheet.onDeleteButtonClicked(this.target, view);
                return;
            // An unassigned id cancels instead of deleting.
            default:
                DeleteUserSheet.onCancelButtonClicked(this.target, view);
                return;
        }
    }
}
