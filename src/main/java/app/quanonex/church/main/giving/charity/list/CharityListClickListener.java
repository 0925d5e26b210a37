/*
 * Routes a click to one of two static handlers on CharityListPageViewHolder, chosen by the index
 * given at construction, along with the stored holder and the clicked view.
 */
package app.quanonex.church.main.giving.charity.list;

import android.view.View;

public final class CharityListClickListener implements View.OnClickListener {
   public final int index;
   public final CharityListPageViewHolder viewHolder;

   public CharityListClickListener(CharityListPageViewHolder viewHolder, int index) {
      this.index = index;
      this.viewHolder = viewHolder;
   }

   @Override
   public final void onClick(View view) {
      // Only 0 selects the first handler; any other value, not just 1, selects the second.
      switch (index) {
         case 0:
            CharityListPageViewHolder.onFirstViewClicked(viewHolder, view);
            break;
         default:
            CharityListPageViewHolder.onSecondViewClicked(viewHolder, view);
            break;
      }
   }
}
