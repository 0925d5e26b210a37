/*
 * Binds a bank row made of a check box and a name text view inside a ConstraintLayout root.
 * inflate builds the tree and passes it to bind. bind looks up the check box first and then the
 * name text view, returning the holder when both exist and otherwise throwing with the first
 * missing id.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public final class RowBankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox bankCheckBox;

  @NonNull
  public final MaterialTextView bankNameTextView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked both
   * children for null.
   */
  private RowBankBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCheckBox bankCheckBox,
      @NonNull MaterialTextView bankNameTextView) {
    this.rootView = rootView;
    this.bankCheckBox = bankCheckBox;
    this.bankNameTextView = bankNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies LayoutParams for the root. The view is added to the parent only if
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.row_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBankBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      // Checked before the name text view. If both are missing, the exception reports
      // bankCheckBox.
      id = R.id.bankCheckBox;
      MaterialCheckBox bankCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (bankCheckBox == null) {
        break missingId;
      }

      id = R.id.bankNameTextView;
      MaterialTextView bankNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (bankNameTextView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the row's root is not a ConstraintLayout.
      return new RowBankBinding((ConstraintLayout) rootView, bankCheckBox, bankNameTextView);
    }
    // For a missing name view, the message ends with "app.quanonex.church:id/bankNameTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
