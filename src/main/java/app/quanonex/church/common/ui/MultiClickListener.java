/*
 * Routes clicks from several unrelated views through one listener: the constructor stores a kind
 * code and two objects, and onClick picks a static handler by that code, casting the objects to
 * that handler's types. Codes other than 0 to 3 fall to the snackbar branch.
 */
package app.quanonex.church.common.ui;

import android.view.View;

import app.quanonex.church.common.ui.media.PdfView;
import app.quanonex.church.events.EventRowViewHolder;
import app.quanonex.church.model.RemotePdf;
import app.quanonex.church.search.models.SearchGroup;
import app.quanonex.church.search.viewholders.SearchMyAndDiscoverGroupsViewHolder;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public final class MultiClickListener implements View.OnClickListener {
   /**
    * Selects the branch in onClick; first and second must match the types that branch casts to, or
    * the click throws ClassCastException.
    */
   public final int kind;
   public final Object first;
   public final Object second;

   public MultiClickListener(int kind, Object first, Object second) {
      super();
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         LikeButton.handleClick((LikeButton)this.first, (View.OnClickListener)this.second, view);
         return;
      case 1:
         PdfView.onRemotePdfDownloadClick((PdfView)this.first, (RemotePdf)this.second, view);
         return;
      case 2:
         EventRowViewHolder.onLocationClick((String)this.first, (EventRowViewHolder)this.second, view);
         return;
      case 3:
         SearchMyAndDiscoverGroupsViewHolder.onGroupRowClicked((SearchMyAndDiscoverGroupsViewHolder)this.first, (SearchGroup)this.second, view);
         return;
      default: {
         // Runs the wrapped listener, then dismisses the bar
         BaseTransientBottomBar bar = (Snackbar)this.first;
         ((View.OnClickListener)this.second).onClick(view);
         // Dismissal follows the wrapped listener, so a throwing listener leaves the bar shown.
         bar.dismiss();
      }
      }
   }
}
