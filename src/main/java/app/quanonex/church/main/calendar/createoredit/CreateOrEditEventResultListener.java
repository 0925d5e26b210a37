/*
 * Delivers activity results back to CreateOrEditEventViewActivity, casting each to ActivityResult
 * and sending it either to the custom recurrence handler or, for any kind other than 0, to the
 * crop image handler.
 */
package app.quanonex.church.main.calendar.createoredit;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class CreateOrEditEventResultListener implements ActivityResultCallback {
    public final int kind;
    public final CreateOrEditEventViewActivity target;

    public CreateOrEditEventResultListener(CreateOrEditEventViewActivity createOrEditEventViewActivity, int kind) {
        this.kind = kind;
        this.target = createOrEditEventViewActivity;
    }

    @Override // ActivityResultCallback
    public final void onActivityResult(Object result) {
        // A result of another type fails the cast with ClassCastException before either handler
        // runs.
        switch (this.kind) {
            case 0:
                CreateOrEditEventViewActivity.onCustomRecurrenceResult(this.target, (ActivityResult) result);
                return;
            default:
                CreateOrEditEventViewActivity.onCropImageResult(this.target, (ActivityResult) result);
                return;
        }
    }
}
