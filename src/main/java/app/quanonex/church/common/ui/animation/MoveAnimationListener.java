/*
 * Forwards each dynamic-animation update, with its value and velocity, to a static handler. The
 * held MoveAnimator is cast to the horizontal implementation when kind is 0 and to the vertical
 * one otherwise.
 */
package app.quanonex.church.common.ui.animation;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class MoveAnimationListener implements DynamicAnimation.OnAnimationUpdateListener {
   public final int kind;
   public final MoveAnimator animator;

   public MoveAnimationListener(MoveAnimator moveAnimator, int kind) {
      super();
      this.kind = kind;
      this.animator = moveAnimator;
   }

   @Override
   public final void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
      switch(this.kind) {
      case 0:
         // An animator whose type mismatches the kind throws ClassCastException on the first
         // update.
         HorizontalAnimatorImpl.onAnimationUpdated((HorizontalAnimatorImpl)this.animator, animation, value, velocity);
         return;
      default:
         VerticalAnimatorImpl.onAnimationUpdated((VerticalAnimatorImpl)this.animator, animation, value, velocity);
      }
   }
}
