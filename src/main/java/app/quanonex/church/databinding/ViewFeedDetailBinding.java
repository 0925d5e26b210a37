/*
 * Binds the feed detail layout to final fields for a progress indicator, description text, a
 * ConstraintLayout container, a spacer View and a FancyDetailView. bind resolves those five
 * children by id in order, throwing a NullPointerException with the first missing id's resource
 * name, and only then casts the root to CoordinatorLayout. Unlike the email, IBAN, password and
 * amount bindings, there is no contentCoordinator field; the root is reachable only through
 * getRoot and getRootLayout.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.FancyDetailView;

public final class ViewFeedDetailBinding {
    public final ProgressBar feedDetailActivityIndicator;
    public final BetterTextView feedDetailDescriptionTextView;
    public final ConstraintLayout feedDetailNestedScrollViewConstraintLayout;
    /**
     * Typed as plain View, so bind fetches it without a cast and accepts whatever view class the
     * layout uses for that id.
     */
    public final View feedDetailRemainingSpaceView;
    public final FancyDetailView feedDetailfancyDetailView;
    private final CoordinatorLayout rootView;

    private ViewFeedDetailBinding(CoordinatorLayout coordinatorLayout, ProgressBar progressBar, BetterTextView betterTextView, ConstraintLayout constraintLayout, View view, FancyDetailView fancyDetailView) {
        this.rootView = coordinatorLayout;
        this.feedDetailActivityIndicator = progressBar;
        this.feedDetailDescriptionTextView = betterTextView;
        this.feedDetailNestedScrollViewConstraintLayout = constraintLayout;
        this.feedDetailRemainingSpaceView = view;
        this.feedDetailfancyDetailView = fancyDetailView;
    }

    /**
     * No cast happens before the lookups here, so a missing child is reported even when the root
     * is not a CoordinatorLayout.
     */
    public static ViewFeedDetailBinding bind(View view) {
        int i = R.id.feedDetailActivityIndicator;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.feedDetailActivityIndicator);
        if (progressBar != null) {
            i = R.id.feedDetailDescriptionTextView;
            BetterTextView betterTextView = (BetterTextView) ViewBindings.findChildViewById(view, R.id.feedDetailDescriptionTextView);
            if (betterTextView != null) {
                i = R.id.feedDetailNestedScrollViewConstraintLayout;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.feedDetailNestedScrollViewConstraintLayout);
                if (constraintLayout != null) {
                    i = R.id.feedDetailRemainingSpaceView;
                    View remainingSpaceView = ViewBindings.findChildViewById(view, R.id.feedDetailRemainingSpaceView);
                    if (remainingSpaceView != null) {
                        i = R.id.feedDetailfancyDetailView;
                        FancyDetailView fancyDetailView = (FancyDetailView) ViewBindings.findChildViewById(view, R.id.feedDetailfancyDetailView);
                        if (fancyDetailView != null) {
                            // The root is cast here, after every child was found. A root that is
                            // not a CoordinatorLayout fails with ClassCastException at this point.
                            return new ViewFeedDetailBinding((CoordinatorLayout) view, progressBar, betterTextView, constraintLayout, remainingSpaceView, fancyDetailView);
                        }
                    }
                }
            }
        }
        // Example: if feedDetailDescriptionTextView is missing, i holds its id when the lookup
        // returns null, and the three later ids are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ViewFeedDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    /**
     * attachToParent true requires a non-null viewGroup. The inflated view is added before bind,
     * so it remains in viewGroup if bind throws.
     */
    public static ViewFeedDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.view_feed_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public CoordinatorLayout getRootLayout() {
        return this.rootView;
    }
}
