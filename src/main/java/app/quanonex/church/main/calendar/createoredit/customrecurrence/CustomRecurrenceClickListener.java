/*
 * Routes clicks on the custom recurrence activity to one of eighteen static handlers on
 * CustomRecurrenceActivity, picked by the kind code fixed at construction. The codes follow the
 * handler names in blocks: 0 and 1 for back and save, 2 to 5 for daily through yearly, 6 to 12 for
 * the weekdays, 13 and 14 for the two monthly modes, and 15 onward for how the recurrence ends.
 */
package app.quanonex.church.main.calendar.createoredit.customrecurrence;

import android.view.View;

public final class CustomRecurrenceClickListener implements View.OnClickListener {
    public final int kind;
    public final CustomRecurrenceActivity target;

    public CustomRecurrenceClickListener(CustomRecurrenceActivity customRecurrenceActivity, int kind) {
        this.kind = kind;
        this.target = customRecurrenceActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Copied to a local once, so each branch passes this same reference along with the clicked
        // View.
        CustomRecurrenceActivity customRecurrenceActivity = this.target;
        switch (this.kind) {
            case 0:
                CustomRecurrenceActivity.onBackClick(customRecurrenceActivity, view);
                return;
            case 1:
                CustomRecurrenceActivity.onSaveClick(customRecurrenceActivity, view);
                return;
            case 2:
                CustomRecurrenceActivity.onDailyClick(customRecurrenceActivity, view);
                return;
            case 3:
                CustomRecurrenceActivity.onWeeklyClick(customRecurrenceActivity, view);
                return;
            case 4:
                CustomRecurrenceActivity.onMonthlyClick(customRecurrenceActivity, view);
                return;
            case 5:
                CustomRecurrenceActivity.onYearlyClick(customRecurrenceActivity, view);
                return;
            // Weekday codes run in order from Monday at 6 to Sunday at 12, so a day's code is 6
            // plus its offset from Monday; for example, Thursday is 6 + 3 = 9.
            case 6:
                CustomRecurrenceActivity.onMondayClick(customRecurrenceActivity, view);
                return;
            case 7:
                CustomRecurrenceActivity.onTuesdayClick(customRecurrenceActivity, view);
                return;
            case 8:
                CustomRecurrenceActivity.onWednesdayClick(customRecurrenceActivity, view);
                return;
            case 9:
                CustomRecurrenceActivity.onThursdayClick(customRecurrenceActivity, view);
                return;
            case 10:
                CustomRecurrenceActivity.onFridayClick(customRecurrenceActivity, view);
                return;
            case 11:
                CustomRecurrenceActivity.onSaturdayClick(customRecurrenceActivity, view);
                return;
            case 12:
                CustomRecurrenceActivity.onSundayClick(customRecurrenceActivity, view);
                return;
            case 13:
                CustomRecurrenceActivity.onMonthDayClick(customRecurrenceActivity, view);
                return;
            case 14:
                CustomRecurrenceActivity.onMonthWeekdayClick(customRecurrenceActivity, view);
                return;
            case 15:
                CustomRecurrenceActivity.onNeverEndsClick(customRecurrenceActivity, view);
                return;
            case 16:
                CustomRecurrenceActivity.onEndDateClick(customRecurrenceActivity, view);
                return;
            // Kind 17 and any code outside 0 to 16 reach onOccurrencesClick, so a new button needs
            // its own case here, because a fresh code past 17 would also fall through to this
            // handler.
            default:
                CustomRecurrenceActivity.onOccurrencesClick(customRecurrenceActivity, view);
                return;
        }
    }
}
