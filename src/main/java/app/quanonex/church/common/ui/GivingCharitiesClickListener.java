/*
 * Forwards a click, with the held GivingCharitiesView, to its delete handler when kind is 0 and to
 * its give handler otherwise.
 */
package app.quanonex.church.common.ui;

import android.view.View;

public final class GivingCharitiesClickListener implements View.OnClickListener {
   public final int kind;
   public final GivingCharitiesView charitiesView;

   public GivingCharitiesClickListener(GivingCharitiesView givingCharitiesView, int kind) {
      super();
      this.kind = kind;
      this.charitiesView = givingCharitiesView;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         GivingCharitiesView.onDeleteButtonClick(this.charitiesView, view);
         return;
      default:
         // Every nonzero kind reaches this branch, so both 1 and -1 trigger give.
         GivingCharitiesView.onGiveButtonClick(this.charitiesView, view);
      }
   }
}
