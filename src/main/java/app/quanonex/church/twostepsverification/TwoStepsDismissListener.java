package app.quanonex.church.twostepsverification;

import android.content.DialogInterface;

import app.quanonex.church.user.DeleteUserSheet;

import com.google.android.material.bottomsheet.l_2;

public final class TwoStepsDismissListener implements DialogInterface.OnDismissListener {
    public final int handlerId;
    public final l_2 target;

    public TwoStepsDismissListener(l_2 sheet, int handlerId) {
        this.handlerId = handlerId;
        this.target = sheet;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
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
