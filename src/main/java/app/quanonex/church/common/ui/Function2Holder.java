/*
 * Pairs a Function2 with an int kind, both in final fields, and has no methods.
 */
package app.quanonex.church.common.ui;

import kotlin.jvm.functions.Function2;

public final class Function2Holder {
   public final int kind;
   public final Function2 function;

   public Function2Holder(Function2 function2, int kind) {
      super();
      this.kind = kind;
      this.function = function2;
   }
}
