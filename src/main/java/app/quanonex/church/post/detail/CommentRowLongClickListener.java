/*
 * Dispatches long presses in a comment row to CommentRowViewHolder, selected by handlerId, and
 * passes the handler's boolean back to Android as the flag saying whether the press was consumed.
 */
package app.quanonex.church.post.detail;

import android.view.View;

public final class CommentRowLongClickListener implements View.OnLongClickListener {
    public final int handlerId;
    public final CommentRowViewHolder target;

    public CommentRowLongClickListener(CommentRowViewHolder commentRowViewHolder, int handlerId) {
        this.handlerId = handlerId;
        this.target = commentRowViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.handlerId) {
            case 0:
                return CommentRowViewHolder.onCommentLongClicked(this.target, view);
            // Every id except 0 is treated as an attachment long press.
            default:
                return CommentRowViewHolder.onAttachmentLongClicked(this.target, view);
        }
    }
}
