/*
 * Routes clicks on the user detail screen to static handlers on UserDetailViewImpl, choosing one
 * by the handlerId given in the constructor.
 */
package app.quanonex.church.user.detail;

import android.view.View;

public final class UserDetailClickListener implements View.OnClickListener {
    public final int handlerId;
    public final UserDetailViewImpl target;

    public UserDetailClickListener(UserDetailViewImpl userDetailViewImpl, int handlerId) {
        this.handlerId = handlerId;
        this.target = userDetailViewImpl;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                UserDetailViewImpl.onEditButtonClicked(this.target, view);
                return;
            // All ids other than 0 reach the send-message handler.
            default:
                UserDetailViewImpl.onSendMessageButtonClicked(this.target, view);
                return;
        }
    }
}
