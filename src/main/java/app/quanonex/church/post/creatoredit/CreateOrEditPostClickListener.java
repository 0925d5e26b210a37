/*
 * Routes clicks from the post-editing screen's buttons to static handlers on
 * CreateOrEditPostViewImpl, choosing the handler by the integer handlerId fixed at construction.
 * Each button gets its own listener object holding the same view and its own id, so one class
 * serves seven buttons.
 */
package app.quanonex.church.post.creatoredit;

import android.view.View;

public final class CreateOrEditPostClickListener implements View.OnClickListener {
    public final int handlerId;
    public final CreateOrEditPostViewImpl target;

    public CreateOrEditPostClickListener(CreateOrEditPostViewImpl createOrEditPostViewImpl, int handlerId) {
        this.handlerId = handlerId;
        this.target = createOrEditPostViewImpl;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                CreateOrEditPostViewImpl.onCloseButtonClicked(this.target, view);
                return;
            case 1:
                CreateOrEditPostViewImpl.onPostButtonClicked(this.target, view);
                return;
            case 2:
                CreateOrEditPostViewImpl.onAddPhotoButtonClicked(this.target, view);
                return;
            case 3:
                CreateOrEditPostViewImpl.onAddVideoButtonClicked(this.target, view);
                return;
            case 4:
                CreateOrEditPostViewImpl.onAddFileButtonClicked(this.target, view);
                return;
            case 5:
                CreateOrEditPostViewImpl.onAddLinkButtonClicked(this.target, view);
                return;
            default:
                // Any id outside 0 to 5, for example 6 or -1, lands here and goes to the group
                // selection handler, so a new button needs its own case above this default.
                CreateOrEditPostViewImpl.onSelectGroupButtonClicked(this.target, view);
                return;
        }
    }
}
