/*
 * Forwards activity results to GivingViewImpl and swipe refreshes to FundraiserPageViewHolder,
 * both through one untyped target.
 */
package app.quanonex.church.main.giving;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class GivingRefreshListener implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {
   /**
    * Each callback casts this to a different type, so an instance works only for the callback
    * matching what it was built with; the other callback would throw ClassCastException.
    */
   public final Object target;

   public GivingRefreshListener(Object object) {
      this.target = object;
   }

   @Override
   public final void onActivityResult(Object result) {
      GivingViewImpl.onActivityResultReceived((GivingViewImpl)this.target, (ActivityResult)result);
   }

   @Override
   public final void onRefresh() {
      FundraiserPageViewHolder.onRefreshRequested((FundraiserPageViewHolder)this.target);
   }
}
