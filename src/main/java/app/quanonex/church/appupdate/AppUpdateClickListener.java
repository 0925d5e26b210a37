/*
 * Sends a click, with the held AppUpdateViewImpl, to its back handler when kind is 0 and to its
 * continue handler otherwise.
 */
package app.quanonex.church.appupdate;

import android.view.View;

public final class AppUpdateClickListener implements View.OnClickListener {
   public final int kind;
   public final AppUpdateViewImpl appUpdateView;

   public AppUpdateClickListener(AppUpdateViewImpl appUpdateViewImpl, int kind) {
      super();
      this.kind = kind;
      this.appUpdateView = appUpdateViewImpl;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         AppUpdateViewImpl.handleBackClick(this.appUpdateView, view);
         return;
      // Every nonzero kind lands here, for example 1 or -1.
      default:
         AppUpdateViewImpl.handleContinueClick(this.appUpdateView, view);
      }
   }
}
