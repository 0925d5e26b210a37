package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.common.ui.TextField;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewEnterPasswordBinding {
    public final ProgressBar activityIndicator;
    public final CoordinatorLayout contentCoordinator;
    public final FloatingActionButton continueButton;
    public final TextView forgotPasswordTextView;
    public final TextField passwordTextField;
    private final CoordinatorLayout rootView;

    private ViewEnterPasswordBinding(CoordinatorLayout coordinatorLayout, ProgressBar progressBar, CoordinatorLayout coordinatorLayout2, FloatingActionButton floatingActionButton, TextView textView, TextField textField) {
        this.rootView = coordinatorLayout;
        this.activityIndicator = progressBar;
        this.contentCoordinator = coordinatorLayout2;
        this.continueButton = floatingActionButton;
        this.forgotPasswordTextView = textView;
        this.passwordTextField = textField;
    }

    public static ViewEnterPasswordBinding bind(View view) {
        int i = 2131361864;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131361864);
        if (progressBar != null) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
            i = 2131362076;
            FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, 2131362076);
            if (floatingActionButton != null) {
                i = 2131362445;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362445);
                if (textView != null) {
                    i = 2131362936;
                    TextField textField = (TextField) ViewBindings.findChildViewById(view, 2131362936);
                    if (textField != null) {
                        return new ViewEnterPasswordBinding(coordinatorLayout, progressBar, coordinatorLayout, floatingActionButton, textView, textField);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ViewEnterPasswordBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static ViewEnterPasswordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131558716, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public CoordinatorLayout getRootLayout() {
        return this.rootView;
    }
}
