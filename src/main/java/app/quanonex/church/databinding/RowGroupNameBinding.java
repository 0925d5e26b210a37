/*
 * Binds a group-name row whose layout is a single TextView. The same TextView is both the root and
 * groupNameRowTextView, so bind performs no child lookups at all.
 */
package app.quanonex.church.databinding;

import app.quanonex.church.R;

public final class RowGroupNameBinding {
    @androidx.annotation.NonNull
    private final android.widget.TextView rootView;

    /**
     * Same object as rootView, so setting its text sets the text of the whole row.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView groupNameRowTextView;

    private RowGroupNameBinding(@androidx.annotation.NonNull final android.widget.TextView rootView, @androidx.annotation.NonNull final android.widget.TextView groupNameRowTextView) {
        this.rootView = rootView;
        this.groupNameRowTextView = groupNameRowTextView;
    }

    @androidx.annotation.NonNull
    public android.view.View getRoot() {
        return getRootView();
    }

    @androidx.annotation.NonNull
    public android.widget.TextView getRootView() {
        return this.rootView;
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGroupNameBinding bind(@androidx.annotation.NonNull final android.view.View rootView) {
        // With no lookups to fail, the only checks are this null test and the TextView cast below.
        // The null test throws a NullPointerException with the message rootView; the cast throws
        // ClassCastException for any other view type.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RowGroupNameBinding((android.widget.TextView) rootView, (android.widget.TextView) rootView);
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGroupNameBinding inflate(@androidx.annotation.NonNull final android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGroupNameBinding inflate(@androidx.annotation.NonNull final android.view.LayoutInflater inflater, @androidx.annotation.Nullable final android.view.ViewGroup parent, final boolean attachToParent) {
        // The parent, when given, only supplies layout parameters. A null parent with
        // attachToParent true fails at addView.
        final android.view.View root = inflater.inflate(R.layout.row_group_name, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

}
