/*
 * Receives activity results for the calendar screen and passes them, cast to ActivityResult, to
 * the create-event or edit-event result handler on CalendarViewImpl according to the kind code.
 */
package app.quanonex.church.main.calendar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class CalendarResultListener implements ActivityResultCallback {
    public final int kind;
    public final CalendarViewImpl target;

    public CalendarResultListener(CalendarViewImpl calendarViewImpl, int kind) {
        this.kind = kind;
        this.target = calendarViewImpl;
    }

    @Override // ActivityResultCallback
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 0:
                CalendarViewImpl.onCreateEventResult(this.target, (ActivityResult) result);
                return;
            // Any kind other than 0 is handled as an edit result, and a result that is not an
            // ActivityResult fails the cast.
            default:
                CalendarViewImpl.onEditEventResult(this.target, (ActivityResult) result);
                return;
        }
    }
}
