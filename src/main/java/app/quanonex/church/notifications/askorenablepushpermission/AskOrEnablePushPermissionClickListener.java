/*
 * Routes a click to one of two static handlers on AskOrEnablePushPermissionActivity, picked by the
 * index fixed at construction, passing the activity and the clicked view through.
 */
package app.quanonex.church.notifications.askorenablepushpermission;

import android.view.View;

public final class AskOrEnablePushPermissionClickListener implements View.OnClickListener {
   public final int index;
   public final AskOrEnablePushPermissionActivity activity;

   public AskOrEnablePushPermissionClickListener(AskOrEnablePushPermissionActivity activity, int index) {
      this.index = index;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Only 0 selects the first handler; every other value selects the second.
      switch (index) {
         case 0:
            AskOrEnablePushPermissionActivity.onFirstViewClicked(activity, view);
            break;
         default:
            AskOrEnablePushPermissionActivity.onSecondViewClicked(activity, view);
            break;
      }
   }
}
