/*
 * Dispatches clicks on the profile editing screen to EditProfileViewImpl's static handlers:
 * handlerId 0 picks the change-photo handler, and every other id picks the save handler.
 */
package app.quanonex.church.user.editprofile;

import android.view.View;

public final class EditProfileClickListener implements View.OnClickListener {
    public final int handlerId;
    public final EditProfileViewImpl target;

    public EditProfileClickListener(EditProfileViewImpl editProfileViewImpl, int handlerId) {
        this.handlerId = handlerId;
        this.target = editProfileViewImpl;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                EditProfileViewImpl.onChangePhotoButtonClicked(this.target, view);
                return;
            // An unknown id therefore reaches save rather than doing nothing.
            default:
                EditProfileViewImpl.onSaveButtonClicked(this.target, view);
                return;
        }
    }
}
