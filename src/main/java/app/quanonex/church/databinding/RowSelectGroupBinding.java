/*
 * Binds the row_select_group layout into a holder with a check box, two text views, a thumbnail
 * and the root container. bind looks up the four children by ID in order and only then casts the
 * root, which serves as both rootView and selectRowContainer. A missing child aborts with a
 * NullPointerException naming its ID, so a returned holder always has every field filled.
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
import app.quanonex.church.common.ui.media.ThumbnailView;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class RowSelectGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox selectGroupRowCheckBox;

  @NonNull
  public final TextView selectGroupRowMembersTextView;

  @NonNull
  public final TextView selectGroupRowNameTextView;

  @NonNull
  public final ThumbnailView selectGroupRowThumbnailView;

  /**
   * Not a child: bind assigns the root itself here, so it equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout selectRowContainer;

  private RowSelectGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox selectGroupRowCheckBox,
      @NonNull TextView selectGroupRowMembersTextView, @NonNull TextView selectGroupRowNameTextView,
      @NonNull ThumbnailView selectGroupRowThumbnailView,
      @NonNull ConstraintLayout selectRowContainer) {
    this.rootView = rootView;
    this.selectGroupRowCheckBox = selectGroupRowCheckBox;
    this.selectGroupRowMembersTextView = selectGroupRowMembersTextView;
    this.selectGroupRowNameTextView = selectGroupRowNameTextView;
    this.selectGroupRowThumbnailView = selectGroupRowThumbnailView;
    this.selectRowContainer = selectRowContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_select_group, parent, false);
    // parent is annotated nullable, but passing true with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectGroupBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // The four lookups run in this order, so when several views are absent the check box ID is
      // reported first, then the members, name and thumbnail views.
      id = R.id.selectGroupRowCheckBox;
      MaterialCheckBox selectGroupRowCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupRowCheckBox == null) {
        break missingId;
      }

      id = R.id.selectGroupRowMembersTextView;
      TextView selectGroupRowMembersTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupRowMembersTextView == null) {
        break missingId;
      }

      id = R.id.selectGroupRowNameTextView;
      TextView selectGroupRowNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupRowNameTextView == null) {
        break missingId;
      }

      id = R.id.selectGroupRowThumbnailView;
      // ThumbnailView is the app's own view type. A view with this ID but a different class throws
      // a ClassCastException at this assignment.
      ThumbnailView selectGroupRowThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupRowThumbnailView == null) {
        break missingId;
      }

      // The cast happens after all lookups, so an absent child is reported before a wrong root
      // type would surface as a ClassCastException.
      ConstraintLayout selectRowContainer = (ConstraintLayout) rootView;

      return new RowSelectGroupBinding((ConstraintLayout) rootView, selectGroupRowCheckBox,
          selectGroupRowMembersTextView, selectGroupRowNameTextView, selectGroupRowThumbnailView,
          selectRowContainer);
    }
    // id holds the last ID tried, which is the missing one, because each assignment precedes its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
