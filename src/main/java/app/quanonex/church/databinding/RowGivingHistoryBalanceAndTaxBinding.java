/*
 * Binds the row_giving_history_balance_and_tax layout, whose root is a RoundedCornersView, to
 * seven typed child fields. inflate builds the tree and calls bind, which searches under the root
 * for two containers, four text views and one image view in a fixed order. Every child is
 * required: the first one not found stops binding and raises a NullPointerException with its
 * resource name. A binding is returned only when all seven are present.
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

import app.quanonex.church.R;
import app.quanonex.church.common.ui.RoundedCornersView;

import com.google.android.material.textview.MaterialTextView;

public final class RowGivingHistoryBalanceAndTaxBinding {
  /**
   * Private; callers reach it only through getRoot or getRoot_2, and no public field repeats it.
   */
  @NonNull
  private final RoundedCornersView rootView;

  @NonNull
  public final ConstraintLayout givingHistoryBalanceAndTaxRowBalanceContainer;

  @NonNull
  public final MaterialTextView givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView;

  @NonNull
  public final MaterialTextView givingHistoryBalanceAndTaxRowCurrentBalanceTextView;

  @NonNull
  public final AppCompatImageView givingHistoryBalanceAndTaxRowInfoImageView;

  @NonNull
  public final MaterialTextView givingHistoryBalanceAndTaxRowTaxAmountTextView;

  @NonNull
  public final ConstraintLayout givingHistoryBalanceAndTaxRowTaxContainer;

  @NonNull
  public final MaterialTextView givingHistoryBalanceAndTaxRowTaxOverviewTextView;

  private RowGivingHistoryBalanceAndTaxBinding(@NonNull RoundedCornersView rootView,
      @NonNull ConstraintLayout givingHistoryBalanceAndTaxRowBalanceContainer,
      @NonNull MaterialTextView givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView,
      @NonNull MaterialTextView givingHistoryBalanceAndTaxRowCurrentBalanceTextView,
      @NonNull AppCompatImageView givingHistoryBalanceAndTaxRowInfoImageView,
      @NonNull MaterialTextView givingHistoryBalanceAndTaxRowTaxAmountTextView,
      @NonNull ConstraintLayout givingHistoryBalanceAndTaxRowTaxContainer,
      @NonNull MaterialTextView givingHistoryBalanceAndTaxRowTaxOverviewTextView) {
    this.rootView = rootView;
    this.givingHistoryBalanceAndTaxRowBalanceContainer = givingHistoryBalanceAndTaxRowBalanceContainer;
    this.givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView = givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView;
    this.givingHistoryBalanceAndTaxRowCurrentBalanceTextView = givingHistoryBalanceAndTaxRowCurrentBalanceTextView;
    this.givingHistoryBalanceAndTaxRowInfoImageView = givingHistoryBalanceAndTaxRowInfoImageView;
    this.givingHistoryBalanceAndTaxRowTaxAmountTextView = givingHistoryBalanceAndTaxRowTaxAmountTextView;
    this.givingHistoryBalanceAndTaxRowTaxContainer = givingHistoryBalanceAndTaxRowTaxContainer;
    this.givingHistoryBalanceAndTaxRowTaxOverviewTextView = givingHistoryBalanceAndTaxRowTaxOverviewTextView;
  }

  @NonNull
  public View getRoot() {
    // Returns the same rootView as getRoot_2, widened to View.
    return getRoot_2();
  }

  @NonNull
  public RoundedCornersView getRoot_2() {
    // Gives callers the root with its own RoundedCornersView type, so they need no cast.
    return rootView;
  }

  @NonNull
  public static RowGivingHistoryBalanceAndTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGivingHistoryBalanceAndTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params. Passing false keeps the inflater from
    // attaching the view, so attaching happens at most once, below.
    View root = inflater.inflate(R.layout.row_giving_history_balance_and_tax, parent, false);
    // When attachToParent is true, parent must be non-null. addView then appends the row as the
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGivingHistoryBalanceAndTaxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so a break carries the id of the missing view.
    // For example, if both balance views and the info image are found but
    // givingHistoryBalanceAndTaxRowTaxAmountTextView is not, id holds that id and the two tax
    // views after it are not searched.
    missingId: {
      id = R.id.givingHistoryBalanceAndTaxRowBalanceContainer;
      // The cast also checks the type: a view with this id that is not a ConstraintLayout throws
      // ClassCastException instead of reaching the null check.
      ConstraintLayout givingHistoryBalanceAndTaxRowBalanceContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryBalanceAndTaxRowBalanceContainer == null) {
        break missingId;
      }

      id = R.id.givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView;
      MaterialTextView givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView == null) {
        break missingId;
      }

      id = R.id.givingHistoryBalanceAndTaxRowCurrentBalanceTextView;
      MaterialTextView givingHistoryBalanceAndTaxRowCurrentBalanceTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryBalanceAndTaxRowCurrentBalanceTextView == null) {
        break missingId;
      }

      id = R.id.givingHistoryBalanceAndTaxRowInfoImageView;
      AppCompatImageView givingHistoryBalanceAndTaxRowInfoImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryBalanceAndTaxRowInfoImageView == null) {
        break missingId;
      }

      id = R.id.givingHistoryBalanceAndTaxRowTaxAmountTextView;
      MaterialTextView givingHistoryBalanceAndTaxRowTaxAmountTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryBalanceAndTaxRowTaxAmountTextView == null) {
        break missingId;
      }

      id = R.id.givingHistoryBalanceAndTaxRowTaxContainer;
      ConstraintLayout givingHistoryBalanceAndTaxRowTaxContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryBalanceAndTaxRowTaxContainer == null) {
        break missingId;
      }

      id = R.id.givingHistoryBalanceAndTaxRowTaxOverviewTextView;
      MaterialTextView givingHistoryBalanceAndTaxRowTaxOverviewTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryBalanceAndTaxRowTaxOverviewTextView == null) {
        break missingId;
      }

      // Casting the root to RoundedCornersView happens last, so a root of any other type fails
      // here only after all seven children were found.
      return new RowGivingHistoryBalanceAndTaxBinding((RoundedCornersView) rootView,
          givingHistoryBalanceAndTaxRowBalanceContainer,
          givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView,
          givingHistoryBalanceAndTaxRowCurrentBalanceTextView,
          givingHistoryBalanceAndTaxRowInfoImageView, givingHistoryBalanceAndTaxRowTaxAmountTextView,
          givingHistoryBalanceAndTaxRowTaxContainer,
          givingHistoryBalanceAndTaxRowTaxOverviewTextView);
    }
    // Only the first missing child is reported. Fixing it may expose the next missing one on the
    // following call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
