/*
 * Binds the email entry layout to final fields holding its text labels, email field, progress
 * indicator, continue button and scroll container. inflate builds the layout and passes its root
 * to bind. bind checks each child id in turn and throws a NullPointerException naming the first
 * one absent, so a returned binding has every field non-null.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.TextField;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewEnterEmailBinding {
    /**
     * Same object as rootView, because bind passes the root in for both.
     */
    public final CoordinatorLayout contentCoordinator;
    public final TextView emailAttentionTextView;
    public final TextView emailHintTextView;
    public final TextField emailTextField;
    public final ProgressBar enterEmailActivityIndicator;
    public final FloatingActionButton enterEmailContinueButton;
    public final BetterNestedScrollView enterEmailNestedScrollView;
    private final CoordinatorLayout rootView;

    private ViewEnterEmailBinding(CoordinatorLayout coordinatorLayout, CoordinatorLayout coordinatorLayout2, TextView textView, TextView textView2, TextField textField, ProgressBar progressBar, FloatingActionButton floatingActionButton, BetterNestedScrollView betterNestedScrollView) {
        this.rootView = coordinatorLayout;
        this.contentCoordinator = coordinatorLayout2;
        this.emailAttentionTextView = textView;
        this.emailHintTextView = textView2;
        this.emailTextField = textField;
        this.enterEmailActivityIndicator = progressBar;
        this.enterEmailContinueButton = floatingActionButton;
        this.enterEmailNestedScrollView = betterNestedScrollView;
    }

    /**
     * Casts the root first, so a root that is not a CoordinatorLayout fails with
     * ClassCastException before any child is searched. Each child cast fails the same way if its
     * view has another class.
     */
    public static ViewEnterEmailBinding bind(View view) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
        // Set to each id just before its lookup, so the throw below can report which lookup
        // returned null.
        int i = R.id.emailAttentionTextView;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.emailAttentionTextView);
        if (textView != null) {
            i = R.id.emailHintTextView;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.emailHintTextView);
            if (textView2 != null) {
                i = R.id.emailTextField;
                TextField textField = (TextField) ViewBindings.findChildViewById(view, R.id.emailTextField);
                if (textField != null) {
                    i = R.id.enterEmailActivityIndicator;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.enterEmailActivityIndicator);
                    if (progressBar != null) {
                        i = R.id.enterEmailContinueButton;
                        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.enterEmailContinueButton);
                        if (floatingActionButton != null) {
                            i = R.id.enterEmailNestedScrollView;
                            BetterNestedScrollView betterNestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(view, R.id.enterEmailNestedScrollView);
                            if (betterNestedScrollView != null) {
                                // Reached only when all six lookups succeeded. The root fills both
                                // the root and contentCoordinator parameters.
                                return new ViewEnterEmailBinding(coordinatorLayout, coordinatorLayout, textView, textView2, textField, progressBar, floatingActionButton, betterNestedScrollView);
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view is present except enterEmailContinueButton, i holds that id when
        // its lookup returns null, and the message ends with its full resource name.
        // enterEmailNestedScrollView is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ViewEnterEmailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    /**
     * attachToParent true needs a non-null viewGroup. The view is inflated unattached, added by
     * hand, and then bound, so a bind failure happens after it has already been added.
     */
    public static ViewEnterEmailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.view_enter_email, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public CoordinatorLayout getRootLayout() {
        return this.rootView;
    }
}
