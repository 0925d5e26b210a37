/*
 * Handles a dialog button click by passing the stored Function0, the dialog and the button index
 * to a Dialogs helper. Kind 0 picks the neutral helper and 1 the negative helper, and any other
 * kind picks the positive helper.
 */
package app.quanonex.church.common.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Function0 function;

   public DialogClickListener(Function0 function0, int kind) {
      super();
      this.kind = kind;
      this.function = function0;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.kind) {
      case 0:
         Dialogs.onNeutralButtonClick(this.function, dialog, which);
         return;
      case 1:
         Dialogs.onNegativeButtonClick(this.function, dialog, which);
         return;
      default:
         Dialogs.onPositiveButtonClick(this.function, dialog, which);
      }
   }
}
