/*
 * Dispatches clicks from the calendar screen to one of four static handlers on CalendarViewImpl,
 * chosen by the kind code supplied along with the view when the listener is made.
 */
package app.quanonex.church.main.calendar;

import android.view.View;

public final class CalendarClickListener implements View.OnClickListener {
    public final int kind;
    public final CalendarViewImpl target;

    public CalendarClickListener(CalendarViewImpl calendarViewImpl, int kind) {
        this.kind = kind;
        this.target = calendarViewImpl;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CalendarViewImpl.onGroupTitleClicked2(this.target, view);
                return;
            case 1:
                CalendarViewImpl.onProfileButtonClicked(this.target, view);
                return;
            case 2:
                CalendarViewImpl.onProfileOrHomeTabClicked(this.target, view);
                return;
            // Kind 3 and every unlisted code, such as 4 or -1, end up in onCreateEventClicked.
            default:
                CalendarViewImpl.onCreateEventClicked(this.target, view);
                return;
        }
    }
}
