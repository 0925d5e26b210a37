/*
 * Binds the row_show_more layout, a ConstraintLayout root with one required text view. inflate
 * inflates the layout and passes the root to bind. bind finds that child by ID and casts the root,
 * or throws a NullPointerException naming the missing ID.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

public final class RowShowMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child this holder exposes. Its ID must be present anywhere under the root, or bind
   * throws.
   */
  @NonNull
  public final TextView showAllMembersTextView;

  private RowShowMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView showAllMembersTextView) {
    this.rootView = rootView;
    this.showAllMembersTextView = showAllMembersTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_show_more, parent, false);
    // parent must be non-null when attachToParent is true, or this call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowShowMoreBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      // With a single lookup, id can only hold this ID when the break is taken.
      id = R.id.showAllMembersTextView;
      TextView showAllMembersTextView = ViewBindings.findChildViewById(rootView, id);
      if (showAllMembersTextView == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a missing child is reported before a
      // non-ConstraintLayout root would throw a ClassCastException.
      return new RowShowMoreBinding((ConstraintLayout) rootView, showAllMembersTextView);
    }
    // A missing view produces a message ending in id/showAllMembersTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
