/*
 * Binds the row_payment_method_provider layout, a ConstraintLayout root with a checkbox image, a
 * name text and a transaction-costs text, to typed fields. It shares child ids with the payment
 * method row but has no image view and no divider. bind resolves all three children by id before
 * building the object.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowPaymentMethodProviderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView checkBoxImageView;

  @NonNull
  public final MaterialTextView nameTextView;

  @NonNull
  public final MaterialTextView transactionCostsTextView;

  private RowPaymentMethodProviderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView checkBoxImageView, @NonNull MaterialTextView nameTextView,
      @NonNull MaterialTextView transactionCostsTextView) {
    this.rootView = rootView;
    this.checkBoxImageView = checkBoxImageView;
    this.nameTextView = nameTextView;
    this.transactionCostsTextView = transactionCostsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPaymentMethodProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPaymentMethodProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the row root. The caller must pass a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_payment_method_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPaymentMethodProviderBinding bind(@NonNull View rootView) {
    int id;
    // id records the last lookup attempted, so the exception names the first missing child in
    // order: checkBoxImageView, then nameTextView, then transactionCostsTextView.
    missingId: {
      id = R.id.checkBoxImageView;
      AppCompatImageView checkBoxImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      MaterialTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.transactionCostsTextView;
      MaterialTextView transactionCostsTextView = ViewBindings.findChildViewById(rootView, id);
      if (transactionCostsTextView == null) {
        break missingId;
      }

      // Casting last means a wrongly typed root is reported as ClassCastException only when every
      // child id is present.
      return new RowPaymentMethodProviderBinding((ConstraintLayout) rootView, checkBoxImageView,
          nameTextView, transactionCostsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
