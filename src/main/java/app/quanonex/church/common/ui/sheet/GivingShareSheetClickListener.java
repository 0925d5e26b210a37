/*
 * Forwards clicks to GivingShareSheet's static handlers with the sheet and the clicked view; kind
 * 0 runs the copy handler and every other kind the download handler.
 */
package app.quanonex.church.common.ui.sheet;

import android.view.View;

public final class GivingShareSheetClickListener implements View.OnClickListener {

    // Selects which of the sheet's click handlers this listener dispatches to
    public final int kind;
    public final GivingShareSheet sheet;

    public GivingShareSheetClickListener(GivingShareSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GivingShareSheet.onCopyButtonClick(this.sheet, view);
                break;
            default:
                GivingShareSheet.onDownloadButtonClick(this.sheet, view);
        }
    }
}
