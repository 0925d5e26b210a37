/*
 * Connects the giving tax overview layout to a single typed reference: inflate builds the tree
 * from R.layout.activity_giving_tax_overview, and bind looks up the one required recycler view,
 * throwing with its resource name if it is absent.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

public final class ActivityGivingTaxOverviewBinding {
  private final ConstraintLayout rootView;

  public final BetterRecyclerView givingTaxOverviewRecyclerView;

  private ActivityGivingTaxOverviewBinding(ConstraintLayout rootView,
      BetterRecyclerView givingTaxOverviewRecyclerView) {
    this.rootView = rootView;
    this.givingTaxOverviewRecyclerView = givingTaxOverviewRecyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityGivingTaxOverviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGivingTaxOverviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only shapes the layout params; attachToParent true with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_giving_tax_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGivingTaxOverviewBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.givingTaxOverviewRecyclerView;
      BetterRecyclerView givingTaxOverviewRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (givingTaxOverviewRecyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the lookup succeeds, so a missing recycler
      // view is reported before a wrong root type.
      return new ActivityGivingTaxOverviewBinding((ConstraintLayout) rootView,
          givingTaxOverviewRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
