/*
 * Forwards clicks on an event row to EventRowViewHolder, passing the row holder and the Group
 * bound when the listener was built, so the handler knows which group was tapped; kind 0 picks the
 * image handler and any other kind the name handler.
 */
package app.quanonex.church.events;

import android.view.View;

import app.quanonex.church.model.Group;

public final class EventRowClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Final and set only in the constructor, so a holder bound to another group needs a new
     * listener to report that group.
     */
    public final Group group;
    public final EventRowViewHolder holder;

    public EventRowClickListener(EventRowViewHolder eventRowViewHolder, Group group, int kind) {
        this.kind = kind;
        this.holder = eventRowViewHolder;
        this.group = group;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        EventRowViewHolder eventRowViewHolder = this.holder;
        Group group = this.group;
        switch (kind) {
            case 0:
                EventRowViewHolder.onGroupImageClick(eventRowViewHolder, group, view);
                return;
            default:
                EventRowViewHolder.onGroupNameClick(eventRowViewHolder, group, view);
                return;
        }
    }
}
