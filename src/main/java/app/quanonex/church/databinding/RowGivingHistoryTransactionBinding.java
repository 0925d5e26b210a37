/*
 * Binds the row_giving_history_transaction layout, whose ConstraintLayout root holds date and time
 * text views and a nested BetterRecyclerView. inflate builds the tree and calls bind, which
 * exposes the root publicly as givingHistoryTransactionRow and looks up the three children in
 * order. Binding yields either all fields filled or a NullPointerException naming the first child
 * that could not be found.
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
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class RowGivingHistoryTransactionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken by casting the root rather than by searching for an id.
   */
  @NonNull
  public final ConstraintLayout givingHistoryTransactionRow;

  @NonNull
  public final MaterialTextView givingHistoryTransactionRowDateTextView;

  @NonNull
  public final BetterRecyclerView givingHistoryTransactionRowRecyclerView;

  @NonNull
  public final MaterialTextView givingHistoryTransactionRowTimeTextView;

  private RowGivingHistoryTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout givingHistoryTransactionRow,
      @NonNull MaterialTextView givingHistoryTransactionRowDateTextView,
      @NonNull BetterRecyclerView givingHistoryTransactionRowRecyclerView,
      @NonNull MaterialTextView givingHistoryTransactionRowTimeTextView) {
    this.rootView = rootView;
    this.givingHistoryTransactionRow = givingHistoryTransactionRow;
    this.givingHistoryTransactionRowDateTextView = givingHistoryTransactionRowDateTextView;
    this.givingHistoryTransactionRowRecyclerView = givingHistoryTransactionRowRecyclerView;
    this.givingHistoryTransactionRowTimeTextView = givingHistoryTransactionRowTimeTextView;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static RowGivingHistoryTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGivingHistoryTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Whether the row is attached depends on
    // attachToParent below, which requires a non-null parent when true.
    View root = inflater.inflate(R.layout.row_giving_history_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGivingHistoryTransactionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup records its id first, so a break reports that view. If the date text view is
    // found but the recycler view is missing, id stays at
    // R.id.givingHistoryTransactionRowRecyclerView and the time text view is never searched.
    missingId: {
      // Comes first and needs no null check because it is the argument itself. A root that is not
      // a ConstraintLayout throws ClassCastException here, before any child lookup.
      ConstraintLayout givingHistoryTransactionRow = (ConstraintLayout) rootView;

      id = R.id.givingHistoryTransactionRowDateTextView;
      MaterialTextView givingHistoryTransactionRowDateTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryTransactionRowDateTextView == null) {
        break missingId;
      }

      id = R.id.givingHistoryTransactionRowRecyclerView;
      BetterRecyclerView givingHistoryTransactionRowRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryTransactionRowRecyclerView == null) {
        break missingId;
      }

      id = R.id.givingHistoryTransactionRowTimeTextView;
      MaterialTextView givingHistoryTransactionRowTimeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryTransactionRowTimeTextView == null) {
        break missingId;
      }

      return new RowGivingHistoryTransactionBinding((ConstraintLayout) rootView,
          givingHistoryTransactionRow, givingHistoryTransactionRowDateTextView,
          givingHistoryTransactionRowRecyclerView, givingHistoryTransactionRowTimeTextView);
    }
    // Turns the recorded id into its resource name, so the message shows the missing view's layout
    // id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
