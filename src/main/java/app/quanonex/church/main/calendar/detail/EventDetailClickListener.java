/*
 * Routes a click to one of three static handlers on EventDetailActivity, picked by the index fixed
 * at construction, passing the activity and the clicked view through unchanged.
 */
package app.quanonex.church.main.calendar.detail;

import android.view.View;

public final class EventDetailClickListener implements View.OnClickListener {
   public final int index;
   public final EventDetailActivity activity;

   public EventDetailClickListener(EventDetailActivity event, int index) {
      this.index = index;
      this.activity = event;
   }

   @Override
   public final void onClick(View view) {
      // Index 2, or any value other than 0 and 1, reaches onThirdViewClicked.
      switch (index) {
         case 0:
            EventDetailActivity.onFirstViewClicked(activity, view);
            break;
         case 1:
            EventDetailActivity.onSecondViewClicked(activity, view);
            break;
         default:
            EventDetailActivity.onThirdViewClicked(activity, view);
            break;
      }
   }
}
