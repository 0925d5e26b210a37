/*
 * Forwards search screen clicks to static handlers on SearchActivity: handlerId 0 goes to the
 * clear-search handler, and every other id is handled as a tap on the create-group card.
 */
package app.quanonex.church.search;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
    public final int handlerId;
    public final SearchActivity target;

    public SearchClickListener(SearchActivity searchActivity, int handlerId) {
        this.handlerId = handlerId;
        this.target = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                SearchActivity.onClearSearchButtonClicked(this.target, view);
                return;
            default:
                SearchActivity.onCreateGroupCardClicked(this.target, view);
                return;
        }
    }
}
