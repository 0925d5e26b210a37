/*
 * Wraps the giving-action layout in a typed holder that exposes its root plus a progress bar, an
 * explanation text view and a recycler list. Callers go through inflate, which inflates the layout
 * detached, attaches it only on request and then hands the root to bind. bind looks up each child
 * by id in a fixed order and either builds the holder or throws for the first view it cannot find.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class ViewSelectGivingActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final MaterialTextView explanationTextView;

  @NonNull
  public final BetterRecyclerView recyclerView;

  private ViewSelectGivingActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull MaterialTextView explanationTextView,
      @NonNull BetterRecyclerView recyclerView) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.explanationTextView = explanationTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectGivingActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false mean the layout is inflated without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectGivingActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching so the returned view is the layout root, not the parent;
    // a true attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.view_select_giving_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectGivingActionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The labelled block lets any failed lookup jump straight to the shared error path below,
    // skipping the rest of the lookups and the construction.
    missingId: {
      id = R.id.activity_indicator;
      ProgressBar activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.explanationTextView;
      MaterialTextView explanationTextView = ViewBindings.findChildViewById(rootView, id);
      if (explanationTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      BetterRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewSelectGivingActionBinding((ConstraintLayout) rootView, activityIndicator,
          explanationTextView, recyclerView);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
