/*
 * Binds a bank row: a ConstraintLayout root containing one MaterialTextView for the bank name.
 * bind does one lookup and throws a NullPointerException naming ibanBankNameTextView when it
 * fails; inflate loads row_iban_bank and binds it.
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

public final class RowIbanBankBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView ibanBankNameTextView;

    private RowIbanBankBinding(@NonNull final ConstraintLayout rootView, @NonNull final MaterialTextView ibanBankNameTextView) {
        this.rootView = rootView;
        this.ibanBankNameTextView = ibanBankNameTextView;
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
    public static RowIbanBankBinding bind(@NonNull final View rootView) {
        // With a single lookup, id never changes, so it can be final and the missing-view message
        // can only name ibanBankNameTextView.
        final int id = R.id.ibanBankNameTextView;
        final MaterialTextView ibanBankNameTextView = ViewBindings.findChildViewById(rootView, R.id.ibanBankNameTextView);
        if (ibanBankNameTextView != null) {
            // A root of another type fails this ConstraintLayout cast with ClassCastException.
            return new RowIbanBankBinding((ConstraintLayout) rootView, ibanBankNameTextView);
        }

        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RowIbanBankBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowIbanBankBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout parameters. The addView call
        // below handles attaching and needs a non-null parent.
        final View root = inflater.inflate(R.layout.row_iban_bank, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

}
