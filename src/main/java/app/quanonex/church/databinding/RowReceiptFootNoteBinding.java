/*
 * Wraps the row_receipt_foot_note layout: a ConstraintLayout root holding a divider view and a key
 * and value text pair. bind resolves the three children by id in declaration order and builds the
 * binding only when all exist; otherwise it throws with the name of the first id it could not
 * find.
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

public final class RowReceiptFootNoteBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers can change things such as visibility or background but have no
   * text methods on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView keyTextView;

  @NonNull
  public final MaterialTextView valueTextView;

  private RowReceiptFootNoteBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull MaterialTextView keyTextView, @NonNull MaterialTextView valueTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.keyTextView = keyTextView;
    this.valueTextView = valueTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReceiptFootNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReceiptFootNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is resolved with the parent's layout params but is attached, if requested, only by
    // the explicit addView below.
    View root = inflater.inflate(R.layout.row_receipt_foot_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReceiptFootNoteBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id set and breaks out to the error below.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.key_text_view;
      MaterialTextView keyTextView = ViewBindings.findChildViewById(rootView, id);
      if (keyTextView == null) {
        break missingId;
      }

      // value_text_view shares its id name with a field in RowProfileItemBinding; the lookup
      // searches only under this rootView, so the two layouts do not interfere.
      id = R.id.value_text_view;
      MaterialTextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      return new RowReceiptFootNoteBinding((ConstraintLayout) rootView, divider, keyTextView,
          valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
