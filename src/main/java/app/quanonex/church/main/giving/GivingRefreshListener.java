package app.quanonex.church.main.giving;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import d.a_2;
import d.b_2;

public final class GivingRefreshListener implements SwipeRefreshLayout.OnRefreshListener, b_2 {
   public final Object target;

   public GivingRefreshListener(Object object) {
      this.target = object;
   }

   @Override
   public final void a(Object result) {
      GivingViewImpl.onActivityResultReceived((GivingViewImpl)this.target, (a_2)result);
   }

   @Override
   public final void onRefresh() {
      FundraiserPageViewHolder.onRefreshRequested((FundraiserPageViewHolder)this.target);
   }
}
