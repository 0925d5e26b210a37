/*
 * When run, passes the stored Function0 to one of five static helpers, chosen by the kind fixed at
 * construction. Kinds 0 to 3 each map to their own helper, and any other value goes to the
 * TaggedUserNotAMemberView hide callback.
 */
package app.quanonex.church.common.extension.android;

import app.quanonex.church.common.ui.tagusers.TagUserSelectorView;
import app.quanonex.church.common.ui.tagusers.TaggedUserNotAMemberView;

import kotlin.jvm.functions.Function0;

// Runs one of several callbacks, chosen by kind.
public final class RunnableDispatcher implements Runnable {
   public final int kind;
   public final Function0 function;

   public RunnableDispatcher(Function0 function0, int kind) {
      super();
      this.kind = kind;
      this.function = function0;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         // Each branch returns straight away, so exactly one helper runs per call.
         ActivityUtilKt.runAction(this.function);
         return;
      case 1:
         ViewUtilKt.runOnUiThreadCallback(this.function);
         return;
      case 2:
         TagUserSelectorView.invokeHideCallback(this.function);
         return;
      case 3:
         TagUserSelectorView.invokeShowCallback(this.function);
         return;
      default:
         TaggedUserNotAMemberView.invokeHideCallback(this.function);
      }
   }
}
