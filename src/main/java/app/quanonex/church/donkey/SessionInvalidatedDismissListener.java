/*
 * Passes a dialog dismissal to DonkeyBaseActivity$notifySessionInvalidated$1.onDialogDismiss
 * together with the activity captured at construction, pairing with
 * SessionInvalidatedClickListener, which sends button presses to the same holder.
 */
package app.quanonex.church.donkey;

import android.content.DialogInterface;

public final class SessionInvalidatedDismissListener implements DialogInterface.OnDismissListener {
    public final DonkeyBaseActivity activity;

    public SessionInvalidatedDismissListener(DonkeyBaseActivity donkeyBaseActivity) {
        this.activity = donkeyBaseActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        DonkeyBaseActivity$notifySessionInvalidated$1.onDialogDismiss(this.activity, dialogInterface);
    }
}
