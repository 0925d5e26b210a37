/*
 * Binds a media row: a ConstraintLayout root with an image view and a play image view. bind finds
 * imageView first and playImageView second, and returns an instance only when both exist. inflate
 * loads row_image_or_video, optionally attaches it to a parent, and binds it.
 */
package app.quanonex.church.databinding;

import app.quanonex.church.R;

public final class RowImageOrVideoBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView;

    /**
     * Required by bind just like imageView, so a layout lacking it fails binding.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView playImageView;

    private RowImageOrVideoBinding(@androidx.annotation.NonNull final androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull final androidx.appcompat.widget.AppCompatImageView imageView, @androidx.annotation.NonNull final androidx.appcompat.widget.AppCompatImageView playImageView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.playImageView = playImageView;
    }

    @androidx.annotation.NonNull
    public android.view.View getRoot() {
        return getRootView();
    }

    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRootView() {
        return this.rootView;
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowImageOrVideoBinding bind(@androidx.annotation.NonNull final android.view.View rootView) {
        int id;
        // id follows the lookups, so a row with imageView but no playImageView exits this block
        // with id set to playImageView, and the exception names that ID.
        missingId: {
            id = R.id.imageView;
            final androidx.appcompat.widget.AppCompatImageView imageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.imageView);
            if (imageView != null) {
                id = R.id.playImageView;
                final androidx.appcompat.widget.AppCompatImageView playImageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.playImageView);
                if (playImageView != null) {
                    // The ConstraintLayout cast runs only after both lookups succeed; another root
                    // type throws ClassCastException.
                    return new RowImageOrVideoBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, imageView, playImageView);
                }

            }

        }
        // getResourceName gives the package:id/name form of the failed ID for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowImageOrVideoBinding inflate(@androidx.annotation.NonNull final android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowImageOrVideoBinding inflate(@androidx.annotation.NonNull final android.view.LayoutInflater inflater, @androidx.annotation.Nullable final android.view.ViewGroup parent, final boolean attachToParent) {
        // Inflated with attachToRoot false so that bind gets the row itself. With attachToParent
        // true, parent must be non-null for addView.
        final android.view.View root = inflater.inflate(R.layout.row_image_or_video, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

}
