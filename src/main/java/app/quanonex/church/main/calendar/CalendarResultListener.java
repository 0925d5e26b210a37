package app.quanonex.church.main.calendar;

public final class CalendarResultListener implements d.b_2 {
    public final int kind;
    public final CalendarViewImpl target;

    public CalendarResultListener(CalendarViewImpl calendarViewImpl, int kind) {
        this.kind = kind;
        this.target = calendarViewImpl;
    }

    @Override // d.b_2
    public final void a(Object result) {
        switch (this.kind) {
            case 0:
                CalendarViewImpl.onCreateEventResult(this.target, (d.a_2) result);
                return;
            default:
                CalendarViewImpl.onEditEventResult(this.target, (d.a_2) result);
                return;
        }
    }
}
