/*
 * Binds a giving-information row whose ConstraintLayout root carries a title text view and a
 * description text view. bind looks up the description first and the title second. rowPdfView is
 * not looked up at all; it is taken to be the root itself, so rootView and rowPdfView always refer
 * to the same object and a listener set on one applies to the other. inflate loads
 * row_giving_information and passes it through bind.
 */
package app.quanonex.church.databinding;

import app.quanonex.church.R;

public final class RowGivingInformationBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.google.android.material.textview.MaterialTextView givingInformationRowDescriptionView;

    @androidx.annotation.NonNull
    public final com.google.android.material.textview.MaterialTextView givingInformationRowTitleTextView;

    /**
     * Same object as rootView, so changing its visibility or click handling changes the whole row.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rowPdfView;

    private RowGivingInformationBinding(@androidx.annotation.NonNull final androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull final com.google.android.material.textview.MaterialTextView givingInformationRowDescriptionView, @androidx.annotation.NonNull final com.google.android.material.textview.MaterialTextView givingInformationRowTitleTextView, @androidx.annotation.NonNull final androidx.constraintlayout.widget.ConstraintLayout rowPdfView) {
        this.rootView = rootView;
        this.givingInformationRowDescriptionView = givingInformationRowDescriptionView;
        this.givingInformationRowTitleTextView = givingInformationRowTitleTextView;
        this.rowPdfView = rowPdfView;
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
    public static app.quanonex.church.databinding.RowGivingInformationBinding bind(@androidx.annotation.NonNull final android.view.View rootView) {
        int id;
        missingId: {
            // id tracks the view being looked up, so leaving this labelled block early keeps it
            // naming the first missing child. For example, a layout with a description but no
            // title reports givingInformationRowTitleTextView.
            id = R.id.givingInformationRowDescriptionView;
            final com.google.android.material.textview.MaterialTextView givingInformationRowDescriptionView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.givingInformationRowDescriptionView);
            if (givingInformationRowDescriptionView != null) {
                id = R.id.givingInformationRowTitleTextView;
                final com.google.android.material.textview.MaterialTextView givingInformationRowTitleTextView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.givingInformationRowTitleTextView);
                if (givingInformationRowTitleTextView != null) {
                    // The root layout is also the PDF row view.
                    final androidx.constraintlayout.widget.ConstraintLayout rowPdfView = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
                    // The root cast just above is passed twice, once as the root and once as
                    // rowPdfView. A root that is not a ConstraintLayout fails that cast with
                    // ClassCastException, but only after both text views were found.
                    return new RowGivingInformationBinding(rowPdfView, givingInformationRowDescriptionView, givingInformationRowTitleTextView, rowPdfView);
                }

            }

        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGivingInformationBinding inflate(@androidx.annotation.NonNull final android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static app.quanonex.church.databinding.RowGivingInformationBinding inflate(@androidx.annotation.NonNull final android.view.LayoutInflater inflater, @androidx.annotation.Nullable final android.view.ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is always false here so that bind receives the row itself rather than the
        // parent, which LayoutInflater returns when it attaches. Attaching is left to the addView
        // call below.
        final android.view.View root = inflater.inflate(R.layout.row_giving_information, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

}
