/*
 * Answers a long click by calling one of five static handlers, chosen by kind, on the stored
 * Object cast to the type that handler needs. It returns that handler's boolean, which tells
 * Android whether the long click was consumed.
 */
package app.quanonex.church.common.ui.iban;

import android.view.View;

import app.quanonex.church.common.ui.recyclerview.BetterViewHolder;
import app.quanonex.church.main.calendar.detail.EventDetailActivity;
import app.quanonex.church.post.PostToolbarView;
import app.quanonex.church.welcome.WelcomeViewImpl;

import kotlin.jvm.functions.Function1;

public final class IbanLongClickListener implements View.OnLongClickListener {
   public final int kind;
   public final Object target;

   public IbanLongClickListener(Object object, int kind) {
      super();
      this.kind = kind;
      this.target = object;
   }

   @Override
   public final boolean onLongClick(View view) {
      // Kind 1 expects a Function1 rather than a view. Any kind above 3 or below 0 expects a
      // WelcomeViewImpl, and a mismatch throws ClassCastException.
      switch(this.kind) {
      case 0:
         return IbanEditText.selectAllOnLongClick((IbanEditText)this.target, view);
      case 1:
         return BetterViewHolder.dispatchLongClick((Function1)this.target, view);
      case 2:
         return EventDetailActivity.handleLongClick((EventDetailActivity)this.target, view);
      case 3:
         return PostToolbarView.onLikeLongClick((PostToolbarView)this.target, view);
      default:
         return WelcomeViewImpl.onChurchImageLongClick((WelcomeViewImpl)this.target, view);
      }
   }
}
