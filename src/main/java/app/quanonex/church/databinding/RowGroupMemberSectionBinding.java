/*
 * Binds a section header row: a ConstraintLayout root holding one MaterialTextView title. bind
 * makes a single lookup, so id can be final and the only possible missing-view message names
 * groupMemberSectionTitle.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowGroupMemberSectionBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView groupMemberSectionTitle;

    private RowGroupMemberSectionBinding(@NonNull final ConstraintLayout rootView, @NonNull final MaterialTextView groupMemberSectionTitle) {
        this.rootView = rootView;
        this.groupMemberSectionTitle = groupMemberSectionTitle;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    @NonNull
    public static RowGroupMemberSectionBinding bind(@NonNull final View rootView) {
        final int id = R.id.groupMemberSectionTitle;
        final MaterialTextView groupMemberSectionTitle = ViewBindings.findChildViewById(rootView, R.id.groupMemberSectionTitle);
        if (groupMemberSectionTitle != null) {
            // The cast to ConstraintLayout throws ClassCastException if the root is another view
            // type.
            return new RowGroupMemberSectionBinding((ConstraintLayout) rootView, groupMemberSectionTitle);
        }

        // Reached only when the title is absent; the message carries the package:id/name form of
        // groupMemberSectionTitle.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RowGroupMemberSectionBinding inflate(@NonNull final LayoutInflater inflater) {
        // Uses a null parent and no attaching, leaving the root without parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowGroupMemberSectionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot stays false so that bind gets the row itself. Attaching is done by the
        // explicit addView below, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.row_group_member_section, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

}
