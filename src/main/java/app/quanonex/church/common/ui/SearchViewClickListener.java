/*
 * Routes a click, with the held SearchView, to its close handler when kind is 0 and to its clear
 * handler otherwise.
 */
package app.quanonex.church.common.ui;

import android.view.View;

public final class SearchViewClickListener implements View.OnClickListener {
   public final int kind;
   public final SearchView searchView;

   public SearchViewClickListener(SearchView searchView, int kind) {
      super();
      this.kind = kind;
      this.searchView = searchView;
   }

   @Override
   public final void onClick(View view) {
      // Negative kinds also fall to the clear branch.
      switch(this.kind) {
      case 0:
         SearchView.onCloseButtonClick(this.searchView, view);
         return;
      default:
         SearchView.onClearButtonClick(this.searchView, view);
      }
   }
}
