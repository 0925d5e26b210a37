/*
 * Wraps the media chooser layout, whose root is a ConstraintLayout. It exposes a progress bar, a
 * ChipGroup, a grid recycler view and a horizontal scroll view. bind looks up these four children
 * by ID in declaration order and builds the binding only when all of them exist; otherwise it
 * throws with the missing resource name. inflate creates the root from R.layout.view_choose_media,
 * attaches it to parent only when asked, and binds it.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.EasyGridRecyclerView;

import com.google.android.material.chip.ChipGroup;

public final class ViewChooseMediaBinding {
  /**
   * Unlike the coordinator-rooted bindings above, this root is a ConstraintLayout, and bind casts
   * it only when building the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final ChipGroup filterChipGroup;

  @NonNull
  public final EasyGridRecyclerView gridRecyclerView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  private ViewChooseMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull ChipGroup filterChipGroup,
      @NonNull EasyGridRecyclerView gridRecyclerView,
      @NonNull HorizontalScrollView horizontalScrollView) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.filterChipGroup = filterChipGroup;
    this.gridRecyclerView = gridRecyclerView;
    this.horizontalScrollView = horizontalScrollView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activityIndicator;
      // Each lookup also casts, so a view of another type under the ID throws ClassCastException
      // instead of the missing-ID message.
      ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.filterChipGroup;
      ChipGroup filterChipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (filterChipGroup == null) {
        break missingId;
      }

      id = R.id.gridRecyclerView;
      EasyGridRecyclerView gridRecyclerView = (EasyGridRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (gridRecyclerView == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new ViewChooseMediaBinding((ConstraintLayout) rootView, activityIndicator,
          filterChipGroup, gridRecyclerView, horizontalScrollView);
    }
    // id still holds the ID whose lookup returned null, for example R.id.gridRecyclerView when
    // only the grid is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewChooseMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does it when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_choose_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
