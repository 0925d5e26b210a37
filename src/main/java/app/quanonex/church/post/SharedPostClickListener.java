/*
 * Routes a click to one of two static handlers on SharedPostView by the index fixed at
 * construction, passing that view, the Post captured with it and the clicked view.
 */
package app.quanonex.church.post;

import android.view.View;

public final class SharedPostClickListener implements View.OnClickListener {
   public final int index;
   public final SharedPostView view;
   public final Post post;

   public SharedPostClickListener(SharedPostView view, Post post, int index) {
      this.index = index;
      this.view = view;
      this.post = post;
   }

   @Override
   public final void onClick(View clickedView) {
      // Only 0 selects the first handler; any other value selects the second.
      switch (index) {
         case 0:
            SharedPostView.onFirstViewClicked(view, post, clickedView);
            break;
         default:
            SharedPostView.onSecondViewClicked(view, post, clickedView);
            break;
      }
   }
}
