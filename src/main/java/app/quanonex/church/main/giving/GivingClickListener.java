/*
 * Routes a click to one of eleven static handlers, picked by the index fixed at construction,
 * passing the stored GivingViewImpl and the clicked view. Index 0 goes to
 * GivingViewImpl$showDonateOptionsSheet$1, while every other index goes to GivingViewImpl itself.
 */
package app.quanonex.church.main.giving;

import android.view.View;

public final class GivingClickListener implements View.OnClickListener {
   public final int index;
   public final GivingViewImpl impl;

   public GivingClickListener(GivingViewImpl impl, int index) {
      this.index = index;
      this.impl = impl;
   }

   @Override
   public final void onClick(View view) {
      // Indexes 1 to 9 map in order to the first through ninth GivingViewImpl handlers, so index 3
      // reaches onThirdViewClicked. Index 10 and any unmatched value, negative ones included, fall
      // to onTenthViewClicked.
      switch (index) {
         case 0:
            GivingViewImpl$showDonateOptionsSheet$1.onSheetViewClicked(impl, view);
            break;
         case 1:
            GivingViewImpl.onFirstViewClicked(impl, view);
            break;
         case 2:
            GivingViewImpl.onSecondViewClicked(impl, view);
            break;
         case 3:
            GivingViewImpl.onThirdViewClicked(impl, view);
            break;
         case 4:
            GivingViewImpl.onFourthViewClicked(impl, view);
            break;
         case 5:
            GivingViewImpl.onFifthViewClicked(impl, view);
            break;
         case 6:
            GivingViewImpl.onSixthViewClicked(impl, view);
            break;
         case 7:
            GivingViewImpl.onSeventhViewClicked(impl, view);
            break;
         case 8:
            GivingViewImpl.onEighthViewClicked(impl, view);
            break;
         case 9:
            GivingViewImpl.onNinthViewClicked(impl, view);
            break;
         default:
            GivingViewImpl.onTenthViewClicked(impl, view);
            break;
      }
   }
}
