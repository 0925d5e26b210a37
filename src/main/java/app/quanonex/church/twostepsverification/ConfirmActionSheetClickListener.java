/*
 * Routes button clicks in the confirmation sheet to static handlers on ConfirmActionSheet:
 * handlerId 0 reaches the confirm handler, and any other id reaches the cancel handler.
 */
package app.quanonex.church.twostepsverification;

import android.view.View;

public final class ConfirmActionSheetClickListener implements View.OnClickListener {
    public final int handlerId;
    public final ConfirmActionSheet target;

    public ConfirmActionSheetClickListener(ConfirmActionSheet confirmActionSheet, int handlerId) {
        this.handlerId = handlerId;
        this.target = confirmActionSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                ConfirmActionSheet.onConfirmButtonClicked(this.target, view);
                return;
            // An unexpected id therefore cancels rather than confirms.
            default:
                ConfirmActionSheet.onCancelButtonClicked(this.target, view);
                return;
        }
    }
}
