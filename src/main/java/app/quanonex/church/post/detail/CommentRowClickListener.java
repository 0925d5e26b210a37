/*
 * Dispatches clicks inside a comment row to static handlers on CommentRowViewHolder, picking one
 * by the handlerId given at construction.
 */
package app.quanonex.church.post.detail;

import android.view.View;

public final class CommentRowClickListener implements View.OnClickListener {
    public final int handlerId;
    public final CommentRowViewHolder target;

    public CommentRowClickListener(CommentRowViewHolder commentRowViewHolder, int handlerId) {
        this.handlerId = handlerId;
        this.target = commentRowViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                CommentRowViewHolder.onCommentClicked(this.target, view);
                return;
            case 1:
                CommentRowViewHolder.onAvatarClicked(this.target, view);
                return;
            // Any id other than 0 or 1 falls through to the reply handler, so an id of 2 and an
            // unassigned id behave the same.
            default:
                CommentRowViewHolder.onReplyButtonClicked(this.target, view);
                return;
        }
    }
}
