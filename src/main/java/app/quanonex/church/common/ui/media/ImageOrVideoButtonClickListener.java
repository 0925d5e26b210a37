/*
 * Forwards clicks to one of ImageOrVideoButton's two static handlers, passing the owning button
 * and the clicked view. The kind fixed at construction picks the handler: 0 for the main click,
 * any other value for delete.
 */
package app.quanonex.church.common.ui.media;

import android.view.View;

public final class ImageOrVideoButtonClickListener implements View.OnClickListener {

    // Selects which of the button's click handlers this listener dispatches to
    public final int kind;
    public final ImageOrVideoButton button;

    public ImageOrVideoButtonClickListener(ImageOrVideoButton button, int kind) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ImageOrVideoButton.onImageOrVideoButtonClick(this.button, view);
                break;
            default:
                ImageOrVideoButton.onDeleteButtonClick(this.button, view);
        }
    }
}
