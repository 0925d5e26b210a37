/*
 * Binds the IBAN entry layout to final fields for its progress indicator, scroll container,
 * question label, IbanTextField and continue button. bind looks up the children by id in a fixed
 * order and throws a NullPointerException naming the first one missing. The inflate methods
 * inflate the layout and then call bind on its root.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.iban.IbanTextField;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public final class ViewEnterIbanBinding {
    /**
     * Holds the root itself, the same instance as rootView.
     */
    public final CoordinatorLayout contentCoordinator;
    public final ProgressBar enterDirectDebitAmountActivityIndicator;
    /**
     * This is the same id name that ViewEnterDirectDebitAmountBinding uses. Lookups only search
     * below the root passed to bind, so each binding gets the scroll view from its own layout.
     */
    public final NestedScrollView enterDirectDebitAmountNestedScrollView;
    public final FloatingActionButton enterIbanContinueButton;
    public final MaterialTextView enterIbanQuestionTextView;
    public final IbanTextField enterIbanTextField;
    private final CoordinatorLayout rootView;

    private ViewEnterIbanBinding(CoordinatorLayout coordinatorLayout, CoordinatorLayout coordinatorLayout2, ProgressBar progressBar, NestedScrollView nestedScrollView, FloatingActionButton floatingActionButton, MaterialTextView materialTextView, IbanTextField ibanTextField) {
        this.rootView = coordinatorLayout;
        this.contentCoordinator = coordinatorLayout2;
        this.enterDirectDebitAmountActivityIndicator = progressBar;
        this.enterDirectDebitAmountNestedScrollView = nestedScrollView;
        this.enterIbanContinueButton = floatingActionButton;
        this.enterIbanQuestionTextView = materialTextView;
        this.enterIbanTextField = ibanTextField;
    }

    /**
     * A root that is not a CoordinatorLayout fails with ClassCastException before any lookup.
     */
    public static ViewEnterIbanBinding bind(View view) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
        // i tracks the id being looked up, so the exception message names the first lookup that
        // returned null.
        int i = R.id.enterDirectDebitAmountActivityIndicator;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.enterDirectDebitAmountActivityIndicator);
        if (progressBar != null) {
            i = R.id.enterDirectDebitAmountNestedScrollView;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.enterDirectDebitAmountNestedScrollView);
            if (nestedScrollView != null) {
                i = R.id.enterIbanContinueButton;
                FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.enterIbanContinueButton);
                if (floatingActionButton != null) {
                    i = R.id.enterIbanQuestionTextView;
                    MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.enterIbanQuestionTextView);
                    if (materialTextView != null) {
                        i = R.id.enterIbanTextField;
                        IbanTextField ibanTextField = (IbanTextField) ViewBindings.findChildViewById(view, R.id.enterIbanTextField);
                        if (ibanTextField != null) {
                            // Reached only when all five children were found. The root fills both
                            // rootView and contentCoordinator.
                            return new ViewEnterIbanBinding(coordinatorLayout, coordinatorLayout, progressBar, nestedScrollView, floatingActionButton, materialTextView, ibanTextField);
                        }
                    }
                }
            }
        }
        // Example: if only enterIbanTextField is absent, the first four lookups succeed, i ends on
        // enterIbanTextField, and the message carries its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ViewEnterIbanBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static ViewEnterIbanBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated unattached and added by hand when attachToParent is true, which
        // requires a non-null viewGroup. It then stays in viewGroup even if bind throws.
        View inflate = layoutInflater.inflate(R.layout.view_enter_iban, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public CoordinatorLayout getRootLayout() {
        return this.rootView;
    }
}
