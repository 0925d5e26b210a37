/*
 * Binds the tag_users_sheet layout, a ConstraintLayout root holding one BetterRecyclerView, to
 * typed fields. inflate creates the view and calls bind, which looks up the list by id and throws
 * a NullPointerException naming that id if it is absent. cardView is the root itself, so it and
 * getRoot refer to the same view.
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
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

public final class TagUsersSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id: bind assigns the root view here.
   */
  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final BetterRecyclerView recyclerView;

  private TagUsersSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardView, @NonNull BetterRecyclerView recyclerView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagUsersSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only. When attachToParent is true, addView adds the view
   * afterwards, which requires a non-null parent.
   */
  @NonNull
  public static TagUsersSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tag_users_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagUsersSheetBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Cast first, since findChildViewById never returns the root. A root that is not a
      // ConstraintLayout throws ClassCastException before the list is searched.
      ConstraintLayout cardView = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      BetterRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new TagUsersSheetBinding((ConstraintLayout) rootView, cardView, recyclerView);
    }
    // The only way here is a missing recyclerView, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
