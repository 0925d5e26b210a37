package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.common.ui.TextField;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewEnterEmailBinding {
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

    public static ViewEnterEmailBinding bind(View view) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
        int i = 2131362266;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362266);
        if (textView != null) {
            i = 2131362267;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131362267);
            if (textView2 != null) {
                i = 2131362268;
                TextField textField = (TextField) ViewBindings.findChildViewById(view, 2131362268);
                if (textField != null) {
                    i = 2131362321;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131362321);
                    if (progressBar != null) {
                        i = 2131362322;
                        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, 2131362322);
                        if (floatingActionButton != null) {
                            i = 2131362323;
                            BetterNestedScrollView betterNestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(view, 2131362323);
                            if (betterNestedScrollView != null) {
                                return new ViewEnterEmailBinding(coordinatorLayout, coordinatorLayout, textView, textView2, textField, progressBar, floatingActionButton, betterNestedScrollView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ViewEnterEmailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static ViewEnterEmailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131558714, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public CoordinatorLayout getRootLayout() {
        return this.rootView;
    }
}
