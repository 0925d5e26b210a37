/*
 * Routes a click to one of five static handlers on MyAccountViewImpl, chosen by the index fixed at
 * construction, passing the impl and the clicked view.
 */
package app.quanonex.church.myaccount;

import android.view.View;

public final class MyAccountClickListener implements View.OnClickListener {
   public final int index;
   public final MyAccountViewImpl impl;

   public MyAccountClickListener(MyAccountViewImpl impl, int index) {
      this.index = index;
      this.impl = impl;
   }

   @Override
   public final void onClick(View view) {
      // Indexes 0 to 3 map to the first four handlers in order, so 2 reaches onThirdViewClicked; 4
      // and any unmatched value reach onFifthViewClicked.
      switch (index) {
         case 0:
            MyAccountViewImpl.onFirstViewClicked(impl, view);
            break;
         case 1:
            MyAccountViewImpl.onSecondViewClicked(impl, view);
            break;
         case 2:
            MyAccountViewImpl.onThirdViewClicked(impl, view);
            break;
         case 3:
            MyAccountViewImpl.onFourthViewClicked(impl, view);
            break;
         default:
            MyAccountViewImpl.onFifthViewClicked(impl, view);
            break;
      }
   }
}
