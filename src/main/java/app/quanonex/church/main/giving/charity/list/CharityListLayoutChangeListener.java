/*
 * Forwards layout changes to CharityListPageViewHolder.onLayoutChanged together with a view
 * captured at construction.
 */
package app.quanonex.church.main.giving.charity.list;

import android.view.View;

public final class CharityListLayoutChangeListener implements View.OnLayoutChangeListener {
   public final View view;
   public final CharityListPageViewHolder viewHolder;

   public CharityListLayoutChangeListener(CharityListPageViewHolder viewHolder, View view) {
      this.view = view;
      this.viewHolder = viewHolder;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      // The captured view goes first and the view reporting the change goes third, followed by the
      // new bounds and then the old ones; the two views can differ, so their order must stay.
      CharityListPageViewHolder.onLayoutChanged(this.view, viewHolder, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
   }
}
