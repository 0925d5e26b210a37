/*
 * Binds a group tab row: a ConstraintLayout root holding a BadgeView, an image view with a
 * placeholder image view, a FrameLayout container, an indicator View and a text view. bind looks
 * up all six children in a fixed order and returns an instance only when every one is found, so no
 * public field is ever null. inflate loads row_group_tab, attaches it to the parent only when
 * asked, and passes it to bind.
 */
package app.quanonex.church.databinding;

import app.quanonex.church.R;

public final class RowGroupTabBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Typed as BadgeView, so the view with this ID must be that class or a subclass, or bind
     * throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final app.quanonex.church.common.ui.donkey.BadgeView normalGroupItemBadgeView;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView normalGroupTabImageView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout normalGroupTabImageViewContainer;

    /**
     * Required alongside normalGroupTabImageView; both image views must exist for binding to
     * succeed.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView normalGroupTabImageViewPlaceHolder;

    /**
     * Declared as plain View, so any view type with this ID is accepted.
     */
    @androidx.annotation.NonNull
    public final android.view.View normalGroupTabIndicatorView;

    @androidx.annotation.NonNull
    public final com.google.android.material.textview.MaterialTextView normalGroupTabTextView;

    private RowGroupTabBinding(@androidx.annotation.NonNull final androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull final app.quanonex.church.common.ui.donkey.BadgeView normalGroupItemBadgeView, @androidx.annotation.NonNull final androidx.appcompat.widget.AppCompatImageView normalGroupTabImageView, @androidx.annotation.NonNull final android.widget.FrameLayout normalGroupTabImageViewContainer, @androidx.annotation.NonNull final androidx.appcompat.widget.AppCompatImageView normalGroupTabImageViewPlaceHolder, @androidx.annotation.NonNull final android.view.View normalGroupTabIndicatorView, @androidx.annotation.NonNull final com.google.android.material.textview.MaterialTextView normalGroupTabTextView) {
        this.rootView = rootView;
        this.normalGroupItemBadgeView = normalGroupItemBadgeView;
        this.normalGroupTabImageView = normalGroupTabImageView;
        this.normalGroupTabImageViewContainer = normalGroupTabImageViewContainer;
        this.normalGroupTabImageViewPlaceHolder = normalGroupTabImageViewPlaceHolder;
        this.normalGroupTabIndicatorView = normalGroupTabIndicatorView;
        this.normalGroupTabTextView = normalGroupTabTextView;
    }

    @androidx.annotation.NonNull
    public android.view.View getRoot() {
        return getRootView();
    }

    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRootView() {
        // Returns the same object as getRoot, typed as ConstraintLayout.
        return this.rootView;
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGroupTabBinding bind(@androidx.annotation.NonNull final android.view.View rootView) {
        int id;
        // Before each lookup, id is set to the ID being sought, and a failed lookup leaves the
        // nested ifs and this labelled block with id unchanged. For example, if the badge, image,
        // container and placeholder are found but the indicator is not, id is
        // normalGroupTabIndicatorView and the message names it. In that case
        // normalGroupTabTextView is never looked up.
        missingId: {
            id = R.id.normalGroupItemBadgeView;
            final app.quanonex.church.common.ui.donkey.BadgeView normalGroupItemBadgeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.normalGroupItemBadgeView);
            if (normalGroupItemBadgeView != null) {
                id = R.id.normalGroupTabImageView;
                final androidx.appcompat.widget.AppCompatImageView normalGroupTabImageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.normalGroupTabImageView);
                if (normalGroupTabImageView != null) {
                    id = R.id.normalGroupTabImageViewContainer;
                    final android.widget.FrameLayout normalGroupTabImageViewContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.normalGroupTabImageViewContainer);
                    if (normalGroupTabImageViewContainer != null) {
                        id = R.id.normalGroupTabImageViewPlaceHolder;
                        final androidx.appcompat.widget.AppCompatImageView normalGroupTabImageViewPlaceHolder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.normalGroupTabImageViewPlaceHolder);
                        if (normalGroupTabImageViewPlaceHolder != null) {
                            id = R.id.normalGroupTabIndicatorView;
                            final android.view.View normalGroupTabIndicatorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.normalGroupTabIndicatorView);
                            if (normalGroupTabIndicatorView != null) {
                                id = R.id.normalGroupTabTextView;
                                final com.google.android.material.textview.MaterialTextView normalGroupTabTextView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.normalGroupTabTextView);
                                if (normalGroupTabTextView != null) {
                                    // The root is cast to ConstraintLayout only here, after all
                                    // six lookups; a root of another type throws
                                    // ClassCastException.
                                    return new RowGroupTabBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, normalGroupItemBadgeView, normalGroupTabImageView, normalGroupTabImageViewContainer, normalGroupTabImageViewPlaceHolder, normalGroupTabIndicatorView, normalGroupTabTextView);
                                }

                            }

                        }

                    }

                }

            }

        }
        // The package:id/name form from getResourceName makes the message show the layout ID
        // rather than a bare integer.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGroupTabBinding inflate(@androidx.annotation.NonNull final android.view.LayoutInflater inflater) {
        // Null parent and false: no parent layout parameters and no attaching.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGroupTabBinding inflate(@androidx.annotation.NonNull final android.view.LayoutInflater inflater, @androidx.annotation.Nullable final android.view.ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached so that bind receives the row itself. If attachToParent is true, the
        // parent must be non-null for addView.
        final android.view.View root = inflater.inflate(R.layout.row_group_tab, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

}
