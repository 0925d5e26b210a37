/*
 * Routes a long click to the third or fourth long-click handler on CharityRowViewHolder, by
 * construction index, and returns that handler's boolean to say whether the event was consumed.
 */
package app.quanonex.church.main.giving.charity.list;

import android.view.View;

public final class CharityRowLongClickListener implements View.OnLongClickListener {
   public final int index;
   public final CharityRowViewHolder viewHolder;

   public CharityRowLongClickListener(CharityRowViewHolder viewHolder, int index) {
      this.index = index;
      this.viewHolder = viewHolder;
   }

   @Override
   public final boolean onLongClick(View view) {
      // Index 0 maps to onThirdViewLongClicked rather than a first handler; every other index maps
      // to the fourth.
      switch (index) {
         case 0:
            return CharityRowViewHolder.onThirdViewLongClicked(viewHolder, view);
         default:
            return CharityRowViewHolder.onFourthViewLongClicked(viewHolder, view);
      }
   }
}
