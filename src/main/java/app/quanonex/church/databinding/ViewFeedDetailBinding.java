package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.FancyDetailView;

public final class ViewFeedDetailBinding {
    public final ProgressBar feedDetailActivityIndicator;
    public final BetterTextView feedDetailDescriptionTextView;
    public final ConstraintLayout feedDetailNestedScrollViewConstraintLayout;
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

    public static ViewFeedDetailBinding bind(View view) {
        int i = 2131362412;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131362412);
        if (progressBar != null) {
            i = 2131362413;
            BetterTextView betterTextView = (BetterTextView) ViewBindings.findChildViewById(view, 2131362413);
            if (betterTextView != null) {
                i = 2131362414;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362414);
                if (constraintLayout != null) {
                    i = 2131362415;
                    View remainingSpaceView = ViewBindings.findChildViewById(view, 2131362415);
                    if (remainingSpaceView != null) {
                        i = 2131362416;
                        FancyDetailView fancyDetailView = (FancyDetailView) ViewBindings.findChildViewById(view, 2131362416);
                        if (fancyDetailView != null) {
                            return new ViewFeedDetailBinding((CoordinatorLayout) view, progressBar, betterTextView, constraintLayout, remainingSpaceView, fancyDetailView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ViewFeedDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static ViewFeedDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131558717, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public CoordinatorLayout getRootLayout() {
        return this.rootView;
    }
}
