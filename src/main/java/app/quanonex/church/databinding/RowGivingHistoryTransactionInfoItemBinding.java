/*
 * Holds the views of one key/value row for a giving-history transaction's details: a
 * ConstraintLayout root with a key text view and a value text view. A caller either inflates the
 * row through inflate, which always ends by calling bind, or passes an already inflated view
 * straight to bind. bind looks up both text views under the root and builds an instance only when
 * both exist, so the public fields are never null on a returned object. getRoot and getRootView
 * return the same root.
 */
package app.quanonex.church.databinding;

import app.quanonex.church.R;

public final class RowGivingHistoryTransactionInfoItemBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.google.android.material.textview.MaterialTextView givingHistoryTransactionInfoKeyTextView;

    @androidx.annotation.NonNull
    public final com.google.android.material.textview.MaterialTextView givingHistoryTransactionInfoValueTextView;

    private RowGivingHistoryTransactionInfoItemBinding(@androidx.annotation.NonNull final androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull final com.google.android.material.textview.MaterialTextView givingHistoryTransactionInfoKeyTextView, @androidx.annotation.NonNull final com.google.android.material.textview.MaterialTextView givingHistoryTransactionInfoValueTextView) {
        this.rootView = rootView;
        this.givingHistoryTransactionInfoKeyTextView = givingHistoryTransactionInfoKeyTextView;
        this.givingHistoryTransactionInfoValueTextView = givingHistoryTransactionInfoValueTextView;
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
    public static app.quanonex.church.databinding.RowGivingHistoryTransactionInfoItemBinding bind(@androidx.annotation.NonNull final android.view.View rootView) {
        int id;
        // The id variable is set to each ID just before its lookup, so a failed lookup breaks out
        // of this block with id naming the first missing view. For example, a row that has the key
        // view but lacks the value view reports givingHistoryTransactionInfoValueTextView.
        missingId: {
            id = R.id.givingHistoryTransactionInfoKeyTextView;
            final com.google.android.material.textview.MaterialTextView givingHistoryTransactionInfoKeyTextView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.givingHistoryTransactionInfoKeyTextView);
            if (givingHistoryTransactionInfoKeyTextView != null) {
                id = R.id.givingHistoryTransactionInfoValueTextView;
                final com.google.android.material.textview.MaterialTextView givingHistoryTransactionInfoValueTextView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.givingHistoryTransactionInfoValueTextView);
                if (givingHistoryTransactionInfoValueTextView != null) {
                    // The root is cast to ConstraintLayout, so binding a view of another type
                    // throws ClassCastException instead of returning.
                    return new RowGivingHistoryTransactionInfoItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, givingHistoryTransactionInfoKeyTextView, givingHistoryTransactionInfoValueTextView);
                }

            }

        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGivingHistoryTransactionInfoItemBinding inflate(@androidx.annotation.NonNull final android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGivingHistoryTransactionInfoItemBinding inflate(@androidx.annotation.NonNull final android.view.LayoutInflater inflater, @androidx.annotation.Nullable final android.view.ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout parameters without
        // adding the view; attaching, when asked for, happens separately below. With
        // attachToParent true, parent must not be null, since addView is called on it.
        final android.view.View root = inflater.inflate(R.layout.row_giving_history_transaction_info_item, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

}
