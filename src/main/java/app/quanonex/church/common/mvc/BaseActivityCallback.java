/*
 * Forwards a permission-request result, together with the held BaseActivity, to the handler that
 * kind selects. Kinds 0, 1 and 3 and any unlisted kind cast the result to Boolean, and kind 2
 * casts it to Map.
 */
package app.quanonex.church.common.mvc;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

public final class BaseActivityCallback implements ActivityResultCallback {
   public final int kind;
   public final BaseActivity activity;

   public BaseActivityCallback(BaseActivity baseActivity, int kind) {
      super();
      this.kind = kind;
      this.activity = baseActivity;
   }

   @Override
   public final void onActivityResult(Object result) {
      switch(this.kind) {
      case 0:
         BaseActivity.handleCameraPermissionResult(this.activity, (Boolean)result);
         return;
      case 1:
         BaseActivity.handleReadExternalStoragePermissionResult(this.activity, (Boolean)result);
         return;
      case 2:
         // The Map cast is unchecked, so the types of its keys and values are not verified here,
         // and a non-Map result throws ClassCastException.
         BaseActivity.handleReadMediaPermissionsResult(this.activity, (Map)result);
         return;
      case 3:
         BaseActivity.handleWriteExternalStoragePermissionResult(this.activity, (Boolean)result);
         return;
      default:
         BaseActivity.handlePostNotificationsPermissionResult(this.activity, (Boolean)result);
      }
   }
}
