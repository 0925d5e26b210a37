/*
 * Routes clicks on the post detail screen to static handlers on PostDetailViewImpl. Each button
 * gets its own instance, and the handlerId set once in the constructor picks the handler.
 */
package app.quanonex.church.post.detail;

import android.view.View;

public final class PostDetailClickListener implements View.OnClickListener {
    public final int handlerId;
    public final PostDetailViewImpl target;

    public PostDetailClickListener(PostDetailViewImpl postDetailViewImpl, int handlerId) {
        this.handlerId = handlerId;
        this.target = postDetailViewImpl;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                PostDetailViewImpl.onBackButtonClicked(this.target, view);
                return;
            case 1:
                PostDetailViewImpl.onSendCommentButtonClicked(this.target, view);
                return;
            case 2:
                PostDetailViewImpl.onAddImageButtonClicked(this.target, view);
                return;
            case 3:
                PostDetailViewImpl.onRemoveImageButtonClicked(this.target, view);
                return;
            // Ids 4 and above, and negative ids, all go to the more-button handler, so adding a
            // button means adding a case above rather than reusing a free number.
            default:
                PostDetailViewImpl.onMoreButtonClicked(this.target, view);
                return;
        }
    }
}
