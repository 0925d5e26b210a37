/*
 * Routes a long click to one of three static handlers on two row classes, passing the view
 * captured at construction and the view that was long-pressed.
 */
package app.quanonex.church.main.giving.charity.list;

import android.view.View;

import app.quanonex.church.user.detail.ProfileItemViewHolder;

public final class CharityLongClickListener implements View.OnLongClickListener {
   public final int index;
   public final View view;

   public CharityLongClickListener(View view, int index) {
      this.index = index;
      this.view = view;
   }

   @Override
   public final boolean onLongClick(View clickedView) {
      // The handler's boolean is returned as is, which tells Android whether the long click was
      // consumed; index 2 or any unmatched value goes to ProfileItemViewHolder.
      switch (index) {
         case 0:
            return CharityRowViewHolder.onFirstViewLongClicked(view, clickedView);
         case 1:
            return CharityRowViewHolder.onSecondViewLongClicked(view, clickedView);
         default:
            return ProfileItemViewHolder.onViewLongClicked(view, clickedView);
      }
   }
}
