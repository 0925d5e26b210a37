/*
 * Sends clicks from the profile creation screen to CreateProfileViewImpl's static handlers:
 * handlerId 0 selects the photo chooser handler, and any other id selects the continue handler.
 */
package app.quanonex.church.signin.createprofile;

import android.view.View;

public final class CreateProfileClickListener implements View.OnClickListener {
    public final int handlerId;
    public final CreateProfileViewImpl target;

    public CreateProfileClickListener(CreateProfileViewImpl createProfileViewImpl, int handlerId) {
        this.handlerId = handlerId;
        this.target = createProfileViewImpl;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                CreateProfileViewImpl.onChoosePhotoButtonClicked(this.target, view);
                return;
            // Because this default catches everything, a third button needs an explicit case.
            default:
                CreateProfileViewImpl.onContinueButtonClicked(this.target, view);
                return;
        }
    }
}
