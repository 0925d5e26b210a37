/*
 * Binds the password entry layout to final fields for its progress indicator, continue button,
 * forgot-password label and password TextField, and exposes the root as both rootView and
 * contentCoordinator. bind looks up the four children in order and throws a NullPointerException
 * naming the first missing id. inflate produces the layout and passes its root to bind.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewEnterPasswordBinding {
    public final ProgressBar activityIndicator;
    public final CoordinatorLayout contentCoordinator;
    public final FloatingActionButton continueButton;
    public final TextView forgotPasswordTextView;
    public final TextField passwordTextField;
    private final CoordinatorLayout rootView;

    /**
     * contentCoordinator is the third parameter here, after the progress bar, matching the field
     * declaration order. bind therefore passes the root in the first and third positions.
     */
    private ViewEnterPasswordBinding(CoordinatorLayout coordinatorLayout, ProgressBar progressBar, CoordinatorLayout coordinatorLayout2, FloatingActionButton floatingActionButton, TextView textView, TextField textField) {
        this.rootView = coordinatorLayout;
        this.activityIndicator = progressBar;
        this.contentCoordinator = coordinatorLayout2;
        this.continueButton = floatingActionButton;
        this.forgotPasswordTextView = textView;
        this.passwordTextField = textField;
    }

    /**
     * The root is cast only after activityIndicator is found. So a missing activityIndicator is
     * reported as a NullPointerException even when the root is not a CoordinatorLayout; any other
     * case with a wrong root type gives ClassCastException at the cast.
     */
    public static ViewEnterPasswordBinding bind(View view) {
        int i = R.id.activityIndicator;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.activityIndicator);
        if (progressBar != null) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
            i = R.id.continueButton;
            FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.continueButton);
            if (floatingActionButton != null) {
                i = R.id.forgotPasswordTextView;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.forgotPasswordTextView);
                if (textView != null) {
                    i = R.id.passwordTextField;
                    TextField textField = (TextField) ViewBindings.findChildViewById(view, R.id.passwordTextField);
                    if (textField != null) {
                        return new ViewEnterPasswordBinding(coordinatorLayout, progressBar, coordinatorLayout, floatingActionButton, textView, textField);
                    }
                }
            }
        }
        // Example: if forgotPasswordTextView is missing, i was set to that id before its lookup,
        // so the message names it and passwordTextField is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ViewEnterPasswordBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    /**
     * viewGroup must be non-null when attachToParent is true, since addView is then called on it
     * after the unattached inflation.
     */
    public static ViewEnterPasswordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.view_enter_password, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public CoordinatorLayout getRootLayout() {
        return this.rootView;
    }
}
