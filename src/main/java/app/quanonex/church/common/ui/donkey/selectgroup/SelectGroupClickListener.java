/*
 * Routes a click to one of seven row view holder handlers, chosen by kind. Each handler gets both
 * the View stored at construction and the clicked view, which are separate arguments and may
 * differ. Kinds 0 to 5 each have their own branch, and any other value, negative ones included,
 * goes to ProfileItemViewHolder.
 */
package app.quanonex.church.common.ui.donkey.selectgroup;

import android.view.View;

import app.quanonex.church.common.ui.popupmenu.PopupMenuItemRowViewHolder;
import app.quanonex.church.events.EventRowViewHolder;
import app.quanonex.church.main.giving.charity.list.CharityRowViewHolder;
import app.quanonex.church.main.giving.selectaction.SelectGivingActionRowViewHolder;
import app.quanonex.church.user.UserRowViewHolder;
import app.quanonex.church.user.detail.ProfileItemViewHolder;

public final class SelectGroupClickListener implements View.OnClickListener {
   public final int kind;
   public final View targetView;

   public SelectGroupClickListener(View view, int kind) {
      super();
      this.kind = kind;
      this.targetView = view;
   }

   @Override
   public final void onClick(View view) {
      // Case numbers are what callers pass as kind, so renumbering a case silently rebinds every
      // listener already built with that number. A new handler needs a fresh number placed before
      // default.
      switch(this.kind) {
      case 0:
         SelectGroupRowViewHolder.onRowClicked(this.targetView, view);
         return;
      case 1:
         PopupMenuItemRowViewHolder.onTextClick(this.targetView, view);
         return;
      case 2:
         EventRowViewHolder.onItemViewClick(this.targetView, view);
         return;
      case 3:
         CharityRowViewHolder.clickItemView(this.targetView, view);
         return;
      case 4:
         SelectGivingActionRowViewHolder.forwardRowClick(this.targetView, view);
         return;
      case 5:
         UserRowViewHolder.onContainerClick(this.targetView, view);
         return;
      default:
         ProfileItemViewHolder.performContainerClick(this.targetView, view);
      }
   }
}
