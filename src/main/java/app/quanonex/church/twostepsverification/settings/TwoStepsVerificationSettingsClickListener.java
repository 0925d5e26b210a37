/*
 * Dispatches clicks on the two-step verification settings screen to static handlers on
 * TwoStepsVerificationSettingsViewImpl, using the handlerId fixed at construction: 0 reaches the
 * enable handler and 1 the disable handler.
 */
package app.quanonex.church.twostepsverification.settings;

import android.view.View;

public final class TwoStepsVerificationSettingsClickListener implements View.OnClickListener {
    public final int handlerId;
    public final TwoStepsVerificationSettingsViewImpl target;

    public TwoStepsVerificationSettingsClickListener(TwoStepsVerificationSettingsViewImpl twoStepsVerificationSettingsViewImpl, int handlerId) {
        this.handlerId = handlerId;
        this.target = twoStepsVerificationSettingsViewImpl;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                TwoStepsVerificationSettingsViewImpl.onEnableButtonClicked(this.target, view);
                return;
            case 1:
                TwoStepsVerificationSettingsViewImpl.onDisableButtonClicked(this.target, view);
                return;
            // Every other id, for example 2 or -1, is handled as the back button.
            default:
                TwoStepsVerificationSettingsViewImpl.onBackButtonClicked(this.target, view);
                return;
        }
    }
}
