package app.quanonex.church.main.calendar.createoredit;

public final class CreateOrEditEventResultListener implements d.b_2 {
    public final int kind;
    public final CreateOrEditEventViewActivity target;

    public CreateOrEditEventResultListener(CreateOrEditEventViewActivity createOrEditEventViewActivity, int kind) {
        this.kind = kind;
        this.target = createOrEditEventViewActivity;
    }

    @Override // d.b_2
    public final void a(Object result) {
        switch (this.kind) {
            case 0:
                CreateOrEditEventViewActivity.onCustomRecurrenceResult(this.target, (d.a_2) result);
                return;
            default:
                CreateOrEditEventViewActivity.onCropImageResult(this.target, (d.a_2) result);
                return;
        }
    }
}
