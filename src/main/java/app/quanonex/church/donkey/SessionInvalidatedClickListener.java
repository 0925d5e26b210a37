/*
 * Passes a button press on a dialog, with the pressed button code, to
 * DonkeyBaseActivity$notifySessionInvalidated$1.onDialogClick along with the activity stored at
 * construction.
 */
package app.quanonex.church.donkey;

import android.content.DialogInterface;

public final class SessionInvalidatedClickListener implements DialogInterface.OnClickListener {
    public final DonkeyBaseActivity activity;

    public SessionInvalidatedClickListener(DonkeyBaseActivity donkeyBaseActivity) {
        this.activity = donkeyBaseActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DonkeyBaseActivity$notifySessionInvalidated$1.onDialogClick(this.activity, dialogInterface, which);
    }
}
