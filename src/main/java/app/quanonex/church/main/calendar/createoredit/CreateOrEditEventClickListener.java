/*
 * Routes clicks on the event create-or-edit activity to ten static handlers on
 * CreateOrEditEventViewActivity, covering close, the start and end date and time pickers,
 * recurrence, group choice, adding and removing an image, and saving. One class serves all these
 * buttons, and each instance holds the activity and a kind code, fixed at construction, that
 * selects the handler.
 */
package app.quanonex.church.main.calendar.createoredit;

import android.view.View;

public final class CreateOrEditEventClickListener implements View.OnClickListener {
    public final int kind;
    public final CreateOrEditEventViewActivity target;

    public CreateOrEditEventClickListener(CreateOrEditEventViewActivity createOrEditEventViewActivity, int kind) {
        this.kind = kind;
        this.target = createOrEditEventViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Read once into a local so every branch passes the same activity reference along with the
        // clicked View.
        CreateOrEditEventViewActivity createOrEditEventViewActivity = this.target;
        switch (this.kind) {
            case 0:
                CreateOrEditEventViewActivity.onCloseClick(createOrEditEventViewActivity, view);
                return;
            case 1:
                CreateOrEditEventViewActivity.onStartDateClick(createOrEditEventViewActivity, view);
                return;
            case 2:
                CreateOrEditEventViewActivity.onStartTimeClick(createOrEditEventViewActivity, view);
                return;
            case 3:
                CreateOrEditEventViewActivity.onEndDateClick(createOrEditEventViewActivity, view);
                return;
            case 4:
                CreateOrEditEventViewActivity.onEndTimeClick(createOrEditEventViewActivity, view);
                return;
            case 5:
                CreateOrEditEventViewActivity.onRecurrenceClick(createOrEditEventViewActivity, view);
                return;
            case 6:
                CreateOrEditEventViewActivity.onGroupClick(createOrEditEventViewActivity, view);
                return;
            case 7:
                CreateOrEditEventViewActivity.onAddImageClick(createOrEditEventViewActivity, view);
                return;
            case 8:
                CreateOrEditEventViewActivity.onRemoveImageClick(createOrEditEventViewActivity, view);
                return;
            // Kind 9 and any code not listed above reach onSaveClick, so a button built with an
            // unlisted code such as 10 would save rather than do nothing.
            default:
                CreateOrEditEventViewActivity.onSaveClick(createOrEditEventViewActivity, view);
                return;
        }
    }
}
