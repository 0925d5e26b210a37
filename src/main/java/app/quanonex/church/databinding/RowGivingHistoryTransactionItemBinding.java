/*
 * Binds a giving-history transaction row made of a ConstraintLayout root, an amount text view and
 * a name text view. inflate builds the row_giving_history_transaction_item layout and always hands
 * the result to bind. bind finds both text views under the root in a fixed order, amount first,
 * and fails with a NullPointerException naming the first one missing. Because the constructor is
 * private, bind is the only way to get an instance, so every instance holds both views.
 */
package app.quanonex.church.databinding;

import app.quanonex.church.R;

public final class RowGivingHistoryTransactionItemBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.google.android.material.textview.MaterialTextView givingHistoryTransactionAmountTextView;

    @androidx.annotation.NonNull
    public final com.google.android.material.textview.MaterialTextView givingHistoryTransactionNameTextView;

    private RowGivingHistoryTransactionItemBinding(@androidx.annotation.NonNull final androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull final com.google.android.material.textview.MaterialTextView givingHistoryTransactionAmountTextView, @androidx.annotation.NonNull final com.google.android.material.textview.MaterialTextView givingHistoryTransactionNameTextView) {
        this.rootView = rootView;
        this.givingHistoryTransactionAmountTextView = givingHistoryTransactionAmountTextView;
        this.givingHistoryTransactionNameTextView = givingHistoryTransactionNameTextView;
    }

    @androidx.annotation.NonNull
    public android.view.View getRoot() {
        return getRootView();
    }

    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRootView() {
        return this.rootView;
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGivingHistoryTransactionItemBinding bind(@androidx.annotation.NonNull final android.view.View rootView) {
        int id;
        // Each id assignment comes before its lookup. So when the amount view is present but the
        // name view is missing, the exception names givingHistoryTransactionNameTextView, not the
        // amount view.
        missingId: {
            id = R.id.givingHistoryTransactionAmountTextView;
            final com.google.android.material.textview.MaterialTextView givingHistoryTransactionAmountTextView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.givingHistoryTransactionAmountTextView);
            if (givingHistoryTransactionAmountTextView != null) {
                id = R.id.givingHistoryTransactionNameTextView;
                final com.google.android.material.textview.MaterialTextView givingHistoryTransactionNameTextView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.givingHistoryTransactionNameTextView);
                if (givingHistoryTransactionNameTextView != null) {
                    return new RowGivingHistoryTransactionItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, givingHistoryTransactionAmountTextView, givingHistoryTransactionNameTextView);
                }

            }

        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // shows a readable ID instead of a number.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGivingHistoryTransactionItemBinding inflate(@androidx.annotation.NonNull final android.view.LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no parent layout parameters and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGivingHistoryTransactionItemBinding inflate(@androidx.annotation.NonNull final android.view.LayoutInflater inflater, @androidx.annotation.Nullable final android.view.ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is always false so bind receives the row itself; a true attachToParent with
        // a null parent fails at addView.
        final android.view.View root = inflater.inflate(R.layout.row_giving_history_transaction_item, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

}
