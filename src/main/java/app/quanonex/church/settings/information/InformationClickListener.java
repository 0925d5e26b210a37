/*
 * Maps clicks on the information settings rows to static handlers on InformationViewImpl. Each row
 * is given its own instance, and the handlerId stored in the final field decides which handler
 * runs; it cannot change after construction.
 */
package app.quanonex.church.settings.information;

import android.view.View;

public final class InformationClickListener implements View.OnClickListener {
    public final int handlerId;
    public final InformationViewImpl target;

    public InformationClickListener(InformationViewImpl informationViewImpl, int handlerId) {
        this.handlerId = handlerId;
        this.target = informationViewImpl;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                InformationViewImpl.onPrivacyPolicyClicked(this.target, view);
                return;
            case 1:
                InformationViewImpl.onTermsOfUseClicked(this.target, view);
                return;
            case 2:
                InformationViewImpl.onWebsiteClicked(this.target, view);
                return;
            case 3:
                InformationViewImpl.onContactClicked(this.target, view);
                return;
            case 4:
                InformationViewImpl.onFaqClicked(this.target, view);
                return;
            case 5:
                InformationViewImpl.onLicensesClicked(this.target, view);
                return;
            // Ids 0 to 5 are matched explicitly; every other value, such as 6, reaches the version
            // handler.
            default:
                InformationViewImpl.onVersionClicked(this.target, view);
                return;
        }
    }
}
