/*
 * Forwards a click, with the held GivingFundraiserView, to its delete handler when kind is 0 and
 * to its give handler otherwise.
 */
package app.quanonex.church.common.ui;

import android.view.View;

public final class GivingFundraiserClickListener implements View.OnClickListener {
   public final int kind;
   public final GivingFundraiserView fundraiserView;

   public GivingFundraiserClickListener(GivingFundraiserView givingFundraiserView, int kind) {
      super();
      this.kind = kind;
      this.fundraiserView = givingFundraiserView;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         GivingFundraiserView.onDeleteButtonClick(this.fundraiserView, view);
         return;
      default:
         // Every nonzero kind reaches this branch, so both 1 and -1 trigger give.
         GivingFundraiserView.onGiveButtonClick(this.fundraiserView, view);
      }
   }
}
