/*
 * Handles touch events for a target held as Object and cast by kind. Kinds 0 to 2 call static
 * handlers and return their result. Any other kind toggles a Material dropdown delegate inline.
 */
package app.quanonex.church.common.ui;

import android.view.MotionEvent;
import android.view.View;

import app.quanonex.church.common.ui.animation.GestureAnimation;
import app.quanonex.church.post.detail.PostDetailViewImpl;

public final class MultiTouchListener implements View.OnTouchListener {
   public final int kind;
   public final Object target;

   public MultiTouchListener(Object object, int kind) {
      super();
      this.kind = kind;
      this.target = object;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch(this.kind) {
      case 0:
         // A target whose type does not match its kind throws ClassCastException at this cast or
         // at the later ones.
         return LikeSelectorView.handleTouch((LikeSelectorView)this.target, view, event);
      case 1:
         return GestureAnimation.onViewTouched((GestureAnimation)this.target, view, event);
      case 2:
         return PostDetailViewImpl.onContentTouched((PostDetailViewImpl)this.target, view, event);
      default: {
         com.google.android.material.textfield.DropdownMenuEndIconDelegate delegate = (com.google.android.material.textfield.DropdownMenuEndIconDelegate)this.target;
         // Only ACTION_UP toggles the dropdown, and returning false leaves every event unconsumed.
         if (event.getAction() == MotionEvent.ACTION_UP) {
            // Clears the flag unless the last toggle was within the past 300 ms
            long elapsed = System.currentTimeMillis() - delegate.dropdownPopupActivatedAt;
            // For example, activation at 1000 ms and release at 1200 ms give 200, so the flag
            // stays set. Release at 1400 ms gives 400 and clears it, and a negative gap also
            // clears it.
            if (elapsed < 0L || elapsed > 300L) {
               delegate.dropdownPopupDirty = false;
            }
            delegate.showHideDropdown();
            // Setting the flag and timestamp after the toggle lets the next release within 300 ms
            // detect it.
            delegate.dropdownPopupDirty = true;
            delegate.dropdownPopupActivatedAt = System.currentTimeMillis();
         }
         return false;
      }
      }
   }
}
