/*
 * Routes button clicks on the group detail screen to one of seven static handlers on
 * GroupDetailViewImpl, selected by the kind code fixed when the listener is built, with the stored
 * view and the clicked View passed through unchanged.
 */
package app.quanonex.church.group.detail;

import android.view.View;

public final class GroupDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final GroupDetailViewImpl target;

    public GroupDetailClickListener(GroupDetailViewImpl groupDetailViewImpl, int kind) {
        this.kind = kind;
        this.target = groupDetailViewImpl;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GroupDetailViewImpl.handleAccessButtonClick(this.target, view);
                return;
            case 1:
                GroupDetailViewImpl.handleEditGroupClick(this.target, view);
                return;
            case 2:
                GroupDetailViewImpl.handleChangeGroupPictureClick(this.target, view);
                return;
            case 3:
                GroupDetailViewImpl.handleAddGroupMembersClick(this.target, view);
                return;
            case 4:
                GroupDetailViewImpl.handleNotificationSettingsClick(this.target, view);
                return;
            case 5:
                GroupDetailViewImpl.handleLeaveGroupClick(this.target, view);
                return;
            // Kinds 0 to 5 each have their own case, while 6 and any higher or negative code reach
            // handleJoinGroupClick, so a new handler needs a case inserted before default rather
            // than a reuse of 6.
            default:
                GroupDetailViewImpl.handleJoinGroupClick(this.target, view);
                return;
        }
    }
}
