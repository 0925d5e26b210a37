/*
 * Serves long clicks for two row types, event rows and user rows, picking the handler by kind and
 * returning its result, which tells Android whether the long press was consumed.
 */
package app.quanonex.church.events;

import android.view.View;

import app.quanonex.church.user.UserRowViewHolder;

public final class EventRowLongClickListener implements View.OnLongClickListener {
    public final int kind;
    /**
     * What first and second hold depends on kind: for 0 a String and an EventRowViewHolder, for
     * any other kind a UserRowViewHolder and a View, and a mismatch fails the cast.
     */
    public final Object first;
    public final Object second;

    public EventRowLongClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                return EventRowViewHolder.onLocationLongClick((String) this.first, (EventRowViewHolder) this.second, view);
            default:
                return UserRowViewHolder.onContainerLongClick((UserRowViewHolder) this.first, (View) this.second, view);
        }
    }
}
