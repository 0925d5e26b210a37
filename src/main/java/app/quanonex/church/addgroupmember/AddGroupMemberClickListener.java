/*
 * Routes a view click to one of five static handlers, chosen by the kind fixed at construction,
 * and passes each handler the stored Function1 and the clicked view. Kinds 0 to 3 have their own
 * branches. Any other value, negative ones included, goes to the BetterViewHolder dispatch.
 */
package app.quanonex.church.addgroupmember;

import android.view.View;

import app.quanonex.church.common.ui.TextField;
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder;

import kotlin.jvm.functions.Function1;

// Forwards a click to one of several handlers, chosen by kind.
public final class AddGroupMemberClickListener implements View.OnClickListener {
   public final int kind;
   public final Function1 function;

   public AddGroupMemberClickListener(Function1 function, int kind) {
      super();
      this.kind = kind;
      this.function = function;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         GroupMemberRowViewHolder.dispatchDeleteButtonClick(this.function, view);
         return;
      case 1:
         GroupMemberRowViewHolder.dispatchDeleteImageButtonClick(this.function, view);
         return;
      case 2:
         TextField.invokeImageClickListener(this.function, view);
         return;
      case 3:
         TextField.invokeEndIconClickListener(this.function, view);
         return;
      // Because default catches every unlisted value, a mistyped kind reaches BetterViewHolder
      // rather than failing.
      default:
         BetterViewHolder.dispatchClick(this.function, view);
      }
   }
}
