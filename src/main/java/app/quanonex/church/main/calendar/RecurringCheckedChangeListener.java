/*
 * Forwards checked-state changes from the recurring edit-or-delete dialog to matching static
 * handlers on EditOrDeleteRecurringDialogContent, passing the button and its new state, with the
 * choice picked by kind: 0 for all events, 1 for this event, anything else for this and following
 * events.
 */
package app.quanonex.church.main.calendar;

import android.widget.CompoundButton;

public final class RecurringCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final EditOrDeleteRecurringDialogContent target;

    public RecurringCheckedChangeListener(EditOrDeleteRecurringDialogContent editOrDeleteRecurringDialogContent, int kind) {
        this.kind = kind;
        this.target = editOrDeleteRecurringDialogContent;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                EditOrDeleteRecurringDialogContent.onAllEventsCheckedChanged(this.target, compoundButton, isChecked);
                return;
            case 1:
                EditOrDeleteRecurringDialogContent.onThisEventCheckedChanged(this.target, compoundButton, isChecked);
                return;
            default:
                EditOrDeleteRecurringDialogContent.onThisAndFollowingEventsCheckedChanged(this.target, compoundButton, isChecked);
                return;
        }
    }
}
