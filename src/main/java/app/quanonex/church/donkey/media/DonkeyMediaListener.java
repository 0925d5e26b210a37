package app.quanonex.church.donkey.media;

import android.net.Uri;

import d.b_2;

import java.util.List;

public final class DonkeyMediaListener implements b_2 {
    public final int kind;
    public final DonkeyMediaActivity target;

    public DonkeyMediaListener(DonkeyMediaActivity donkeyMediaActivity, int kind) {
        this.kind = kind;
        this.target = donkeyMediaActivity;
    }

    @Override // d.b_2
    public final void a(Object result) {
        switch (this.kind) {
            case 0:
                DonkeyMediaActivity.onCropPhotoResult(this.target, (d.a_2) result);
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
                DonkeyMediaActivity.onSelectPdfResult(this.target, (d.a_2) result);
                return;
        }
    }
}
