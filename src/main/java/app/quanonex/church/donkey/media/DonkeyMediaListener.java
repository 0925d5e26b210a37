/*
 * Receives activity results for DonkeyMediaActivity and hands each to one of five static result
 * handlers, chosen by the kind code fixed at construction. The result arrives untyped, so each
 * branch casts it to the type its own launch produces before passing it on.
 */
package app.quanonex.church.donkey.media;

import androidx.activity.result.ActivityResult;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import java.util.List;

public final class DonkeyMediaListener implements ActivityResultCallback {
    public final int kind;
    public final DonkeyMediaActivity target;

    public DonkeyMediaListener(DonkeyMediaActivity donkeyMediaActivity, int kind) {
        this.kind = kind;
        this.target = donkeyMediaActivity;
    }

    @Override // ActivityResultCallback
    public final void onActivityResult(Object result) {
        // The kind and the launch it was registered for must agree: a result of another type, such
        // as a List reaching kind 2, fails the cast with ClassCastException, and every kind above
        // 3 goes to onSelectPdfResult.
        switch (this.kind) {
            case 0:
                DonkeyMediaActivity.onCropPhotoResult(this.target, (ActivityResult) result);
                return;
            case 1:
                DonkeyMediaActivity.onPickMultipleMediaResult(this.target, (List) result);
                return;
            case 2:
                DonkeyMediaActivity.onChooseImageResult(this.target, (Uri) result);
                return;
            case 3:
                DonkeyMediaActivity.onTakePictureResult(this.target, (Boolean) result);
                return;
            default:
                DonkeyMediaActivity.onSelectPdfResult(this.target, (ActivityResult) result);
                return;
        }
    }
}
