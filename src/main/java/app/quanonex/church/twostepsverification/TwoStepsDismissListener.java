/*
 * Relays a bottom sheet's dismiss event to the matching static handler, with handlerId deciding
 * which sheet type the stored dialog is cast to.
 */
package app.quanonex.church.twostepsverification;

import android.content.DialogInterface;

import app.quanonex.church.user.DeleteUserSheet;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class TwoStepsDismissListener implements DialogInterface.OnDismissListener {
    public final int handlerId;
    public final BottomSheetDialog target;

    public TwoStepsDismissListener(BottomSheetDialog sheet, int handlerId) {
        this.handlerId = handlerId;
        this.target = sheet;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The id must agree with the actual class of target: id 0 needs a ConfirmActionSheet and
        // every other id needs a DeleteUserSheet, otherwise the cast throws ClassCastException on
        // dismiss.
        switch (this.handlerId) {
            case 0:
                ConfirmActionSheet.onSheetDismissed((ConfirmActionSheet) this.target, dialogInterface);
                return;
            default:
                DeleteUserSheet.onSheetDismissed((DeleteUserSheet) this.target, dialogInterface);
                return;
        }
    }
}
