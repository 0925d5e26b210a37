/*
 * Routes a click to one of nine static handlers on MyChurchViewImpl, chosen by the index fixed at
 * construction. Several listeners built with different indexes may share one impl, and each passes
 * it and the clicked view through unchanged.
 */
package app.quanonex.church.main.mychurch;

import android.view.View;

public final class MyChurchClickListener implements View.OnClickListener {
   public final int index;
   public final MyChurchViewImpl impl;

   public MyChurchClickListener(MyChurchViewImpl impl, int index) {
      this.index = index;
      this.impl = impl;
   }

   @Override
   public final void onClick(View view) {
      // Index n from 0 to 7 maps to handler n+1, so 4 reaches onFifthViewClicked; 8 and anything
      // unmatched reach onNinthViewClicked.
      switch (index) {
         case 0:
            MyChurchViewImpl.onFirstViewClicked(impl, view);
            break;
         case 1:
            MyChurchViewImpl.onSecondViewClicked(impl, view);
            break;
         case 2:
            MyChurchViewImpl.onThirdViewClicked(impl, view);
            break;
         case 3:
            MyChurchViewImpl.onFourthViewClicked(impl, view);
            break;
         case 4:
            MyChurchViewImpl.onFifthViewClicked(impl, view);
            break;
         case 5:
            MyChurchViewImpl.onSixthViewClicked(impl, view);
            break;
         case 6:
            MyChurchViewImpl.onSeventhViewClicked(impl, view);
            break;
         case 7:
            MyChurchViewImpl.onEighthViewClicked(impl, view);
            break;
         default:
            MyChurchViewImpl.onNinthViewClicked(impl, view);
            break;
      }
   }
}
