/*
 * Forwards clicks to one of PdfView's two static handlers; kind 0 picks the PDF click handler and
 * any other value the delete handler.
 */
package app.quanonex.church.common.ui.media;

import android.view.View;

public final class PdfViewClickListener implements View.OnClickListener {

    // Selects which of the view's click handlers this listener dispatches to
    public final int kind;
    public final PdfView view;

    public PdfViewClickListener(PdfView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // this.view is the PdfView field, while the bare view is the clicked View
                // parameter that shadows it.
                PdfView.onPdfButtonClick(this.view, view);
                break;
            default:
                PdfView.onDeleteButtonClick(this.view, view);
        }
    }
}
