/*
 * Routes clicks on the user profile screen to static handlers on UserProfileActivity, with one
 * listener instance per button and the handlerId picking the handler.
 */
package app.quanonex.church.user.profile;

import android.view.View;

public final class UserProfileClickListener implements View.OnClickListener {
    public final int handlerId;
    public final UserProfileActivity target;

    public UserProfileClickListener(UserProfileActivity userProfileActivity, int handlerId) {
        this.handlerId = handlerId;
        this.target = userProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                UserProfileActivity.onEditProfileButtonClicked(this.target, view);
                return;
            case 1:
                UserProfileActivity.onSettingsButtonClicked(this.target, view);
                return;
            // Ids other than 0 and 1 reach the sign-out handler, including ids no button was
            // given.
            default:
                UserProfileActivity.onSignOutButtonClicked(this.target, view);
                return;
        }
    }
}
