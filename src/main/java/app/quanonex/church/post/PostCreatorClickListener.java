/*
 * Routes a click to one of three static handlers on PostCreatorView, chosen by the index fixed at
 * construction, passing the creator view, its captured Post and the clicked view.
 */
package app.quanonex.church.post;

import android.view.View;

public final class PostCreatorClickListener implements View.OnClickListener {
   public final int index;
   public final PostCreatorView view;
   public final Post post;

   public PostCreatorClickListener(PostCreatorView view, Post post, int index) {
      this.index = index;
      this.view = view;
      this.post = post;
   }

   @Override
   public final void onClick(View clickedView) {
      // Values other than 0 and 1, such as 2 or -1, reach onThirdViewClicked.
      switch (index) {
         case 0:
            PostCreatorView.onFirstViewClicked(view, post, clickedView);
            break;
         case 1:
            PostCreatorView.onSecondViewClicked(view, post, clickedView);
            break;
         default:
            PostCreatorView.onThirdViewClicked(view, post, clickedView);
            break;
      }
   }
}
