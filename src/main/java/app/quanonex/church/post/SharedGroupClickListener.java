/*
 * Routes a click to one of three static handlers on SharedGroupView by the index fixed at
 * construction, passing that view and the clicked one.
 */
package app.quanonex.church.post;

import android.view.View;

public final class SharedGroupClickListener implements View.OnClickListener {
   public final int index;
   public final SharedGroupView view;

   public SharedGroupClickListener(SharedGroupView view, int index) {
      this.index = index;
      this.view = view;
   }

   @Override
   public final void onClick(View clickedView) {
      // Values other than 0 and 1 all reach onThirdViewClicked.
      switch (index) {
         case 0:
            SharedGroupView.onFirstViewClicked(view, clickedView);
            break;
         case 1:
            SharedGroupView.onSecondViewClicked(view, clickedView);
            break;
         default:
            SharedGroupView.onThirdViewClicked(view, clickedView);
            break;
      }
   }
}
