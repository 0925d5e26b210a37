/*
 * Routes a click to one of three static handlers on CharityRowViewHolder, chosen by the index
 * fixed at construction, passing the holder and the clicked view.
 */
package app.quanonex.church.main.giving.charity.list;

import android.view.View;

public final class CharityRowClickListener implements View.OnClickListener {
   public final int index;
   public final CharityRowViewHolder viewHolder;

   public CharityRowClickListener(CharityRowViewHolder viewHolder, int index) {
      this.index = index;
      this.viewHolder = viewHolder;
   }

   @Override
   public final void onClick(View view) {
      // Values other than 0 and 1, such as 2 or -1, all reach onThirdViewClicked.
      switch (index) {
         case 0:
            CharityRowViewHolder.onFirstViewClicked(viewHolder, view);
            break;
         case 1:
            CharityRowViewHolder.onSecondViewClicked(viewHolder, view);
            break;
         default:
            CharityRowViewHolder.onThirdViewClicked(viewHolder, view);
            break;
      }
   }
}
