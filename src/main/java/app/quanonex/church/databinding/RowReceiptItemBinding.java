/*
 * Gives typed access to the two text views of the row_receipt_item layout, a key label and its
 * value. The inflate overloads funnel into bind, which checks the key view first, then the value
 * view, and constructs the binding only when both are found. A missing view raises a
 * NullPointerException naming its resource id, so a layout edit that drops or renames either id
 * fails at bind time rather than on first use.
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

public final class RowReceiptItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView receiptItemKeyTextView;

  @NonNull
  public final MaterialTextView receiptItemValueTextView;

  private RowReceiptItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView receiptItemKeyTextView,
      @NonNull MaterialTextView receiptItemValueTextView) {
    this.rootView = rootView;
    this.receiptItemKeyTextView = receiptItemKeyTextView;
    this.receiptItemValueTextView = receiptItemValueTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes in XML get no LayoutParams until the
   * view is added somewhere.
   */
  @NonNull
  public static RowReceiptItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReceiptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_receipt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReceiptItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id set and breaks out to the error below.
    int id;
    missingId: {
      id = R.id.receipt_item_key_text_view;
      MaterialTextView receiptItemKeyTextView = ViewBindings.findChildViewById(rootView, id);
      if (receiptItemKeyTextView == null) {
        break missingId;
      }

      id = R.id.receipt_item_value_text_view;
      MaterialTextView receiptItemValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (receiptItemValueTextView == null) {
        break missingId;
      }

      // Only reached after both lookups return non-null, which is what lets the fields carry
      // @NonNull.
      return new RowReceiptItemBinding((ConstraintLayout) rootView, receiptItemKeyTextView,
          receiptItemValueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
