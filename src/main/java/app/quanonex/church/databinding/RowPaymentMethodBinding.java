/*
 * Binds the row_payment_method layout, a ConstraintLayout root with a checkbox image, an image, a
 * name text, a top divider and a transaction-costs text, to typed fields. Both inflate overloads
 * hand the new root to bind. bind finds every child by id before building the object, and throws
 * with the missing resource name when one is absent.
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

public final class RowPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView checkBoxImageView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final MaterialTextView nameTextView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final MaterialTextView transactionCostsTextView;

  private RowPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView checkBoxImageView, @NonNull AppCompatImageView imageView,
      @NonNull MaterialTextView nameTextView, @NonNull View topDivider,
      @NonNull MaterialTextView transactionCostsTextView) {
    this.rootView = rootView;
    this.checkBoxImageView = checkBoxImageView;
    this.imageView = imageView;
    this.nameTextView = nameTextView;
    this.topDivider = topDivider;
    this.transactionCostsTextView = transactionCostsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false gives the root proper layout params and
    // still returns the row itself. attachToParent set to true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.row_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each one updates id first. If topDivider and
    // transactionCostsTextView were both missing, the break would leave id at topDivider and the
    // message would name it.
    missingId: {
      id = R.id.checkBoxImageView;
      AppCompatImageView checkBoxImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxImageView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      MaterialTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.transactionCostsTextView;
      MaterialTextView transactionCostsTextView = ViewBindings.findChildViewById(rootView, id);
      if (transactionCostsTextView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five children are found. A root of another
      // type throws ClassCastException here.
      return new RowPaymentMethodBinding((ConstraintLayout) rootView, checkBoxImageView, imageView,
          nameTextView, topDivider, transactionCostsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
