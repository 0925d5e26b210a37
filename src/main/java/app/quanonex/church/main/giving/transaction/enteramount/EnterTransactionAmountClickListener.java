/*
 * Routes a click to one of two static handlers on EnterTransactionAmountActivity, picked by the
 * index fixed at construction, passing the activity and the clicked view through.
 */
package app.quanonex.church.main.giving.transaction.enteramount;

import android.view.View;

public final class EnterTransactionAmountClickListener implements View.OnClickListener {
   public final int index;
   public final EnterTransactionAmountActivity activity;

   public EnterTransactionAmountClickListener(EnterTransactionAmountActivity activity, int index) {
      this.index = index;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Only 0 picks the first handler; 1 and every other value pick the second.
      switch (index) {
         case 0:
            EnterTransactionAmountActivity.onFirstViewClicked(activity, view);
            break;
         default:
            EnterTransactionAmountActivity.onSecondViewClicked(activity, view);
            break;
      }
   }
}
