/*
 * Binds the forgot-password email layout to final fields for three text labels and a button, and
 * keeps the root CoordinatorLayout private. bind finds the four children by id in order and throws
 * a NullPointerException naming the first missing id. The inflate methods inflate the layout and
 * pass its root to bind.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewForgotPasswordEmailBinding {
    public final MaterialTextView forgotPasswordEmailCodeReceivedTextView;
    public final MaterialTextView forgotPasswordEmailInfoTextView;
    public final MaterialTextView forgotPasswordEmailNothingReceivedTextView;
    /**
     * Typed as android.widget.Button, so the view found for this id must be a Button or a
     * subclass, or bind throws ClassCastException.
     */
    public final Button forgotPasswordEmailOpenMyInboxButton;
    private final CoordinatorLayout rootView;

    private ViewForgotPasswordEmailBinding(CoordinatorLayout coordinatorLayout, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, Button button) {
        this.rootView = coordinatorLayout;
        this.forgotPasswordEmailCodeReceivedTextView = materialTextView;
        this.forgotPasswordEmailInfoTextView = materialTextView2;
        this.forgotPasswordEmailNothingReceivedTextView = materialTextView3;
        this.forgotPasswordEmailOpenMyInboxButton = button;
    }

    /**
     * The root is cast only during construction, after all four lookups, so missing children are
     * reported before the root's type is checked.
     */
    public static ViewForgotPasswordEmailBinding bind(View view) {
        // i is overwritten before each lookup, leaving the id of the failed one for the message.
        int i = R.id.forgotPasswordEmailCodeReceivedTextView;
        MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.forgotPasswordEmailCodeReceivedTextView);
        if (materialTextView != null) {
            i = R.id.forgotPasswordEmailInfoTextView;
            MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.forgotPasswordEmailInfoTextView);
            if (materialTextView2 != null) {
                i = R.id.forgotPasswordEmailNothingReceivedTextView;
                MaterialTextView materialTextView3 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.forgotPasswordEmailNothingReceivedTextView);
                if (materialTextView3 != null) {
                    i = R.id.forgotPasswordEmailOpenMyInboxButton;
                    Button button = (Button) ViewBindings.findChildViewById(view, R.id.forgotPasswordEmailOpenMyInboxButton);
                    if (button != null) {
                        return new ViewForgotPasswordEmailBinding((CoordinatorLayout) view, materialTextView, materialTextView2, materialTextView3, button);
                    }
                }
            }
        }
        // Example: if forgotPasswordEmailInfoTextView is absent, the code-received label is found,
        // i moves to the info id, that lookup returns null, and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ViewForgotPasswordEmailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Needs a non-null viewGroup when attachToParent is true. Inflation itself never attaches;
     * addView does, and bind runs afterwards.
     */
    public static ViewForgotPasswordEmailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.view_forgot_password_email, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public CoordinatorLayout getRootLayout() {
        return this.rootView;
    }
}
