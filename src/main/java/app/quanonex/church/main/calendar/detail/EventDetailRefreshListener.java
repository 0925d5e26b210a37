/*
 * Serves as both the swipe-to-refresh callback and an activity-result callback for one
 * EventDetailActivity, forwarding each event to a static method on that activity.
 */
package app.quanonex.church.main.calendar.detail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class EventDetailRefreshListener
   implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {
   public final EventDetailActivity activity;

   public EventDetailRefreshListener(EventDetailActivity eventDetailActivity) {
      activity = eventDetailActivity;
   }

   @Override
   public final void onRefresh() {
      EventDetailActivity.onRefreshRequested(activity);
   }

   @Override
   public final void onActivityResult(Object obj) {
      // The callback type is raw, so the result arrives as Object and is cast to ActivityResult;
      // any other type would throw ClassCastException.
      EventDetailActivity.onActivityResultReceived(activity, (ActivityResult) obj);
   }
}
