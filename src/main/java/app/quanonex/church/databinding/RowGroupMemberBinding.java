/*
 * Binds a group member row: a ConstraintLayout root with a MaterialButton and an
 * AppCompatImageButton for deletion, a ThumbnailView and a text view. bind looks these up in the
 * order deleteGroupMemberButton, deleteGroupMemberImageButton, groupMemberThumbnailView, textView.
 * It builds the object only if all four exist, so both delete controls are always present on an
 * instance. inflate loads row_group_member, optionally attaches it, and binds it.
 */
package app.quanonex.church.databinding;

import app.quanonex.church.R;

public final class RowGroupMemberBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton deleteGroupMemberButton;

    /**
     * Both this image button and deleteGroupMemberButton are required by bind, so a layout lacking
     * either one fails binding.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageButton deleteGroupMemberImageButton;

    @androidx.annotation.NonNull
    public final app.quanonex.church.common.ui.media.ThumbnailView groupMemberThumbnailView;

    @androidx.annotation.NonNull
    public final com.google.android.material.textview.MaterialTextView textView;

    private RowGroupMemberBinding(@androidx.annotation.NonNull final androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull final com.google.android.material.button.MaterialButton deleteGroupMemberButton, @androidx.annotation.NonNull final androidx.appcompat.widget.AppCompatImageButton deleteGroupMemberImageButton, @androidx.annotation.NonNull final app.quanonex.church.common.ui.media.ThumbnailView groupMemberThumbnailView, @androidx.annotation.NonNull final com.google.android.material.textview.MaterialTextView textView) {
        this.rootView = rootView;
        this.deleteGroupMemberButton = deleteGroupMemberButton;
        this.deleteGroupMemberImageButton = deleteGroupMemberImageButton;
        this.groupMemberThumbnailView = groupMemberThumbnailView;
        this.textView = textView;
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
    public static app.quanonex.church.databinding.RowGroupMemberBinding bind(@androidx.annotation.NonNull final android.view.View rootView) {
        int id;
        // id is updated before each of the four lookups. If, say, the thumbnail view is missing
        // while both delete controls exist, the block exits with id set to
        // groupMemberThumbnailView and the exception names it.
        missingId: {
            id = R.id.deleteGroupMemberButton;
            final com.google.android.material.button.MaterialButton deleteGroupMemberButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.deleteGroupMemberButton);
            if (deleteGroupMemberButton != null) {
                id = R.id.deleteGroupMemberImageButton;
                final androidx.appcompat.widget.AppCompatImageButton deleteGroupMemberImageButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.deleteGroupMemberImageButton);
                if (deleteGroupMemberImageButton != null) {
                    id = R.id.groupMemberThumbnailView;
                    final app.quanonex.church.common.ui.media.ThumbnailView groupMemberThumbnailView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.groupMemberThumbnailView);
                    if (groupMemberThumbnailView != null) {
                        id = R.id.textView;
                        // Typed as MaterialTextView, so a view with ID textView that is not one
                        // makes this assignment throw ClassCastException.
                        final com.google.android.material.textview.MaterialTextView textView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.textView);
                        if (textView != null) {
                            // A root that is not a ConstraintLayout fails this cast with
                            // ClassCastException, after all four lookups have succeeded.
                            return new RowGroupMemberBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, deleteGroupMemberButton, deleteGroupMemberImageButton, groupMemberThumbnailView, textView);
                        }

                    }

                }

            }

        }
        // getResourceName yields the package:id/name form, so the message ends with an entry such
        // as id/deleteGroupMemberImageButton.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGroupMemberBinding inflate(@androidx.annotation.NonNull final android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGroupMemberBinding inflate(@androidx.annotation.NonNull final android.view.LayoutInflater inflater, @androidx.annotation.Nullable final android.view.ViewGroup parent, final boolean attachToParent) {
        // Inflation never attaches, so the parent only supplies layout parameters. A true
        // attachToParent with a null parent throws at addView.
        final android.view.View root = inflater.inflate(R.layout.row_group_member, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

}
