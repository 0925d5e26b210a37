/*
 * Routes clicks on the discover screen to one of four static handlers on DiscoverViewImpl, chosen
 * by the kind code fixed at construction, so each button gets its own instance carrying a
 * different code.
 */
package app.quanonex.church.discover;

import android.view.View;

public final class DiscoverClickListener implements View.OnClickListener {
    public final int kind;
    public final DiscoverViewImpl target;

    public DiscoverClickListener(DiscoverViewImpl discoverViewImpl, int kind) {
        this.kind = kind;
        this.target = discoverViewImpl;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DiscoverViewImpl.onSearchClick(this.target, view);
                return;
            case 1:
                DiscoverViewImpl.onGroupsClick(this.target, view);
                return;
            case 2:
                DiscoverViewImpl.onEventsClick(this.target, view);
                return;
            // Any kind other than 0, 1 or 2 lands here, so kind 3, and also 7 or -1, calls
            // onProfileClick.
            default:
                DiscoverViewImpl.onProfileClick(this.target, view);
                return;
        }
    }
}
