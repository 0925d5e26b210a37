/*
 * Hands an activity result to a static handler on the held ChooseMediaViewImpl. Kind 0 selects the
 * media picker handler and any other kind selects the camera handler.
 */
package app.quanonex.church.choosemedia;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ChooseMediaCallback implements ActivityResultCallback {
   public final int kind;
   public final ChooseMediaViewImpl chooseMediaView;

   public ChooseMediaCallback(ChooseMediaViewImpl chooseMediaViewImpl, int kind) {
      super();
      this.kind = kind;
      this.chooseMediaView = chooseMediaViewImpl;
   }

   @Override
   public final void onActivityResult(Object result) {
      switch(this.kind) {
      case 0:
         // The cast throws ClassCastException if the result is not an ActivityResult, while a null
         // result passes through the cast unchanged.
         ChooseMediaViewImpl.handleMediaPickerResult(this.chooseMediaView, (ActivityResult)result);
         return;
      default:
         ChooseMediaViewImpl.handleCameraResult(this.chooseMediaView, (ActivityResult)result);
      }
   }
}
