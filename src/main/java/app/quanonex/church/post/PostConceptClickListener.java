/*
 * Routes a click to one of three static handlers on PostConceptView, picked by the index fixed at
 * construction, passing the view, the Post captured with it and the clicked view.
 */
package app.quanonex.church.post;

import android.view.View;

public final class PostConceptClickListener implements View.OnClickListener {
   public final int index;
   public final PostConceptView view;
   public final Post post;

   public PostConceptClickListener(PostConceptView view, Post post, int index) {
      this.index = index;
      this.view = view;
      this.post = post;
   }

   @Override
   public final void onClick(View clickedView) {
      // Any index other than 0 and 1 reaches onThirdViewClicked.
      switch (index) {
         case 0:
            PostConceptView.onFirstViewClicked(view, post, clickedView);
            break;
         case 1:
            PostConceptView.onSecondViewClicked(view, post, clickedView);
            break;
         default:
            PostConceptView.onThirdViewClicked(view, post, clickedView);
            break;
      }
   }
}
