/*
 * Sends clicks on a link preview to LinkPreviewView, where kind 0 reaches onLinkPreviewClick and
 * any other kind reaches onDeleteClick, each getting the preview bound at construction and the
 * clicked View.
 */
package app.quanonex.church.linkpreview;

import android.view.View;

public final class LinkPreviewClickListener implements View.OnClickListener {
    public final int kind;
    public final LinkPreviewView target;

    public LinkPreviewClickListener(LinkPreviewView linkPreviewView, int kind) {
        this.kind = kind;
        this.target = linkPreviewView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LinkPreviewView.onLinkPreviewClick(this.target, view);
                return;
            default:
                LinkPreviewView.onDeleteClick(this.target, view);
                return;
        }
    }
}
