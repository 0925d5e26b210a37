/*
 * Binds a group access-request row: a ConstraintLayout root holding a functions text view, deny
 * and grant image buttons, an image view and a name text view. bind checks the children one by one
 * in the order functions, deny, grant, image, name, and stops at the first missing one with a
 * NullPointerException that names it. groupAccessRequestRow is not looked up; it is the root
 * itself, so rootView and groupAccessRequestRow share one object. inflate loads
 * row_group_access_request without attaching it, optionally adds it to the parent, then binds it.
 */
package app.quanonex.church.databinding;

import app.quanonex.church.R;

public final class RowGroupAccessRequestBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView groupAccessRequestFunctionsTextView;

    /**
     * Same object as rootView, set from the cast root in bind.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout groupAccessRequestRow;

    /**
     * Found by the ID groupAccessRequestRowDenyButton and typed as AppCompatImageButton. A view
     * with this ID but of another type makes bind throw ClassCastException when the lookup result
     * is assigned.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageButton groupAccessRequestRowDenyButton;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageButton groupAccessRequestRowGrantButton;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView groupAccessRequestRowImageView;

    @androidx.annotation.NonNull
    public final android.widget.TextView groupAccessRequestRowNameTextView;

    private RowGroupAccessRequestBinding(@androidx.annotation.NonNull final androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull final android.widget.TextView groupAccessRequestFunctionsTextView, @androidx.annotation.NonNull final androidx.constraintlayout.widget.ConstraintLayout groupAccessRequestRow, @androidx.annotation.NonNull final androidx.appcompat.widget.AppCompatImageButton groupAccessRequestRowDenyButton, @androidx.annotation.NonNull final androidx.appcompat.widget.AppCompatImageButton groupAccessRequestRowGrantButton, @androidx.annotation.NonNull final androidx.appcompat.widget.AppCompatImageView groupAccessRequestRowImageView, @androidx.annotation.NonNull final android.widget.TextView groupAccessRequestRowNameTextView) {
        this.rootView = rootView;
        this.groupAccessRequestFunctionsTextView = groupAccessRequestFunctionsTextView;
        this.groupAccessRequestRow = groupAccessRequestRow;
        this.groupAccessRequestRowDenyButton = groupAccessRequestRowDenyButton;
        this.groupAccessRequestRowGrantButton = groupAccessRequestRowGrantButton;
        this.groupAccessRequestRowImageView = groupAccessRequestRowImageView;
        this.groupAccessRequestRowNameTextView = groupAccessRequestRowNameTextView;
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
    public static app.quanonex.church.databinding.RowGroupAccessRequestBinding bind(@androidx.annotation.NonNull final android.view.View rootView) {
        int id;
        missingId: {
            // id is reassigned before every lookup so that, after the labelled block is left
            // early, it holds the ID that failed. For example, if the functions, deny and grant
            // views exist but the image view does not, the message names
            // groupAccessRequestRowImageView.
            id = R.id.groupAccessRequestFunctionsTextView;
            final android.widget.TextView groupAccessRequestFunctionsTextView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.groupAccessRequestFunctionsTextView);
            if (groupAccessRequestFunctionsTextView != null) {
                // The root layout is also the request row.
                final androidx.constraintlayout.widget.ConstraintLayout groupAccessRequestRow = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
                // The root is cast between the first and second lookups. A root of the wrong type
                // therefore throws ClassCastException only when the functions view was found; if
                // that view was missing, the missing-ID exception comes first.
                id = R.id.groupAccessRequestRowDenyButton;
                final androidx.appcompat.widget.AppCompatImageButton groupAccessRequestRowDenyButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.groupAccessRequestRowDenyButton);
                if (groupAccessRequestRowDenyButton != null) {
                    id = R.id.groupAccessRequestRowGrantButton;
                    final androidx.appcompat.widget.AppCompatImageButton groupAccessRequestRowGrantButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.groupAccessRequestRowGrantButton);
                    if (groupAccessRequestRowGrantButton != null) {
                        id = R.id.groupAccessRequestRowImageView;
                        final androidx.appcompat.widget.AppCompatImageView groupAccessRequestRowImageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.groupAccessRequestRowImageView);
                        if (groupAccessRequestRowImageView != null) {
                            id = R.id.groupAccessRequestRowNameTextView;
                            final android.widget.TextView groupAccessRequestRowNameTextView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.groupAccessRequestRowNameTextView);
                            if (groupAccessRequestRowNameTextView != null) {
                                // The same cast root fills both the rootView and
                                // groupAccessRequestRow parameters.
                                return new RowGroupAccessRequestBinding(groupAccessRequestRow, groupAccessRequestFunctionsTextView, groupAccessRequestRow, groupAccessRequestRowDenyButton, groupAccessRequestRowGrantButton, groupAccessRequestRowImageView, groupAccessRequestRowNameTextView);
                            }

                        }

                    }

                }

            }

        }
        // Reached only when some lookup returned null; getResourceName turns id into its
        // package:id/name form for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGroupAccessRequestBinding inflate(@androidx.annotation.NonNull final android.view.LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGroupAccessRequestBinding inflate(@androidx.annotation.NonNull final android.view.LayoutInflater inflater, @androidx.annotation.Nullable final android.view.ViewGroup parent, final boolean attachToParent) {
        // With attachToParent true the parent must be non-null, because addView below is called on
        // it directly.
        final android.view.View root = inflater.inflate(R.layout.row_group_access_request, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

}
