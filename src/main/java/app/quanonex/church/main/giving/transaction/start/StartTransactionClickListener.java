/*
 * Routes a click to one of four static handlers on StartTransactionActivity, chosen by the index
 * fixed at construction, handing over the activity and the clicked view.
 */
package app.quanonex.church.main.giving.transaction.start;

import android.view.View;

public final class StartTransactionClickListener implements View.OnClickListener {
   public final int index;
   public final StartTransactionActivity activity;

   public StartTransactionClickListener(StartTransactionActivity activity, int index) {
      this.index = index;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Indexes 0 to 2 map to the first three handlers in order; 3 and any other value, negative
      // ones included, fall to onFourthViewClicked.
      switch (index) {
         case 0:
            StartTransactionActivity.onFirstViewClicked(activity, view);
            break;
         case 1:
            StartTransactionActivity.onSecondViewClicked(activity, view);
            break;
         case 2:
            StartTransactionActivity.onThirdViewClicked(activity, view);
            break;
         default:
            StartTransactionActivity.onFourthViewClicked(activity, view);
            break;
      }
   }
}
