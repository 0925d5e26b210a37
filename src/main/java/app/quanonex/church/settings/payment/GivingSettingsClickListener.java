/*
 * Dispatches clicks on the giving settings screen to static handlers on GivingSettingsViewImpl,
 * according to the handlerId chosen when the listener was created.
 */
package app.quanonex.church.settings.payment;

import android.view.View;

public final class GivingSettingsClickListener implements View.OnClickListener {
    public final int handlerId;
    public final GivingSettingsViewImpl target;

    public GivingSettingsClickListener(GivingSettingsViewImpl givingSettingsViewImpl, int handlerId) {
        this.handlerId = handlerId;
        this.target = givingSettingsViewImpl;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                GivingSettingsViewImpl.onBackButtonClicked(this.target, view);
                return;
            case 1:
                GivingSettingsViewImpl.onChangePinButtonClicked(this.target, view);
                return;
            // Any id besides 0 and 1 goes to the remove-PIN handler, including values that no
            // button was given.
            default:
                GivingSettingsViewImpl.onRemovePinButtonClicked(this.target, view);
                return;
        }
    }
}
