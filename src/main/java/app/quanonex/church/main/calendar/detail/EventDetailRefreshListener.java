package app.quanonex.church.main.calendar.detail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import d.a_2;
import d.b_2;

public final class EventDetailRefreshListener
   implements SwipeRefreshLayout.OnRefreshListener, b_2 {
   public final EventDetailActivity activity;

   public EventDetailRefreshListener(EventDetailActivity eventDetailActivity) {
      activity = eventDetailActivity;
   }

   @Override
   public final void onRefresh() {
      EventDetailActivity.onRefreshRequested(activity);
   }

   @Override
   public final void a(Object obj) {
      EventDetailActivity.onActivityResultReceived(activity, (a_2) obj);
   }
}
