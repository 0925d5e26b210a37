/*
 * Routes a click to one of four static handlers on PostToolbarView, chosen by the index fixed at
 * construction, passing the toolbar view and the clicked view.
 */
package app.quanonex.church.post;

import android.view.View;

public final class PostToolbarClickListener implements View.OnClickListener {
   public final int index;
   public final PostToolbarView view;

   public PostToolbarClickListener(PostToolbarView view, int index) {
      this.index = index;
      this.view = view;
   }

   @Override
   public final void onClick(View clickedView) {
      // Indexes 0 to 2 map in order to the first three handlers; 3 and any other value reach
      // onFourthViewClicked.
      switch (index) {
         case 0:
            PostToolbarView.onFirstViewClicked(view, clickedView);
            break;
         case 1:
            PostToolbarView.onSecondViewClicked(view, clickedView);
            break;
         case 2:
            PostToolbarView.onThirdViewClicked(view, clickedView);
            break;
         default:
            PostToolbarView.onFourthViewClicked(view, clickedView);
            break;
      }
   }
}
