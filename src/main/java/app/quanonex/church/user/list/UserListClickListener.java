/*
 * Sends clicks on the user list screen to static handlers on UserListViewImpl, selected by the
 * handlerId stored at construction.
 */
package app.quanonex.church.user.list;

import android.view.View;

public final class UserListClickListener implements View.OnClickListener {
    public final int handlerId;
    public final UserListViewImpl target;

    public UserListClickListener(UserListViewImpl userListViewImpl, int handlerId) {
        this.handlerId = handlerId;
        this.target = userListViewImpl;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                UserListViewImpl.onBackButtonClicked(this.target, view);
                return;
            // Any id except 0 is treated as the search button.
            default:
                UserListViewImpl.onSearchButtonClicked(this.target, view);
                return;
        }
    }
}
