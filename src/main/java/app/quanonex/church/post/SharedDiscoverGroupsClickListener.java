/*
 * Routes a click to one of two static handlers on SharedDiscoverGroupsView by the index fixed at
 * construction, passing that view and the clicked one.
 */
package app.quanonex.church.post;

import android.view.View;

public final class SharedDiscoverGroupsClickListener implements View.OnClickListener {
   public final int index;
   public final SharedDiscoverGroupsView view;

   public SharedDiscoverGroupsClickListener(SharedDiscoverGroupsView view, int index) {
      this.index = index;
      this.view = view;
   }

   @Override
   public final void onClick(View clickedView) {
      // Only 0 reaches the first handler; any other value reaches the second.
      switch (index) {
         case 0:
            SharedDiscoverGroupsView.onFirstViewClicked(view, clickedView);
            break;
         default:
            SharedDiscoverGroupsView.onSecondViewClicked(view, clickedView);
            break;
      }
   }
}
