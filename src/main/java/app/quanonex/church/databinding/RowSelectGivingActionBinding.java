/*
 * Binds the row_select_giving_action layout into ten public view fields plus the root. inflate
 * inflates the layout and passes the row root to bind. bind takes the container by casting the
 * root, then looks up nine descendants by ID in a fixed order. If any is absent, it abandons
 * construction and throws a NullPointerException naming the first missing ID, so a holder exists
 * only when every field is non-null.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowSelectGivingActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout selectGivingActionContainer;

  @NonNull
  public final AppCompatImageView selectGivingActionCreateFundraiserImageView;

  @NonNull
  public final ImageView selectGivingActionFundraiserImageOverlayView;

  @NonNull
  public final ImageView selectGivingActionFundraiserImageView;

  /**
   * A nested ConstraintLayout found by ID under the root, unlike selectGivingActionContainer,
   * which is the root.
   */
  @NonNull
  public final ConstraintLayout selectGivingActionImageContainer;

  @NonNull
  public final ImageView selectGivingActionImageView;

  /**
   * Typed as plain View, so any widget carrying this ID is accepted without a narrower cast.
   * Callers can rely only on View methods such as click listeners.
   */
  @NonNull
  public final View selectGivingActionRowButton;

  @NonNull
  public final AppCompatImageView selectGivingActionRowCheckBoxImageView;

  @NonNull
  public final MaterialTextView selectGivingActionRowDescriptionTextView;

  @NonNull
  public final MaterialTextView selectGivingActionRowTitleTextView;

  private RowSelectGivingActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout selectGivingActionContainer,
      @NonNull AppCompatImageView selectGivingActionCreateFundraiserImageView,
      @NonNull ImageView selectGivingActionFundraiserImageOverlayView,
      @NonNull ImageView selectGivingActionFundraiserImageView,
      @NonNull ConstraintLayout selectGivingActionImageContainer,
      @NonNull ImageView selectGivingActionImageView, @NonNull View selectGivingActionRowButton,
      @NonNull AppCompatImageView selectGivingActionRowCheckBoxImageView,
      @NonNull MaterialTextView selectGivingActionRowDescriptionTextView,
      @NonNull MaterialTextView selectGivingActionRowTitleTextView) {
    this.rootView = rootView;
    this.selectGivingActionContainer = selectGivingActionContainer;
    this.selectGivingActionCreateFundraiserImageView = selectGivingActionCreateFundraiserImageView;
    this.selectGivingActionFundraiserImageOverlayView = selectGivingActionFundraiserImageOverlayView;
    this.selectGivingActionFundraiserImageView = selectGivingActionFundraiserImageView;
    this.selectGivingActionImageContainer = selectGivingActionImageContainer;
    this.selectGivingActionImageView = selectGivingActionImageView;
    this.selectGivingActionRowButton = selectGivingActionRowButton;
    this.selectGivingActionRowCheckBoxImageView = selectGivingActionRowCheckBoxImageView;
    this.selectGivingActionRowDescriptionTextView = selectGivingActionRowDescriptionTextView;
    this.selectGivingActionRowTitleTextView = selectGivingActionRowTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectGivingActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectGivingActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_select_giving_action, parent, false);
    // When attachToParent is true, parent must be non-null or this throws. Inflation above used
    // false so that inflate returns the row itself rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectGivingActionBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException before any missing child is reported.
      ConstraintLayout selectGivingActionContainer = (ConstraintLayout) rootView;

      id = R.id.selectGivingActionCreateFundraiserImageView;
      // findChildViewById is generic, and its result is cast to the declared type at this
      // assignment. A view with this ID but an incompatible type therefore throws a
      // ClassCastException rather than taking the missing-view path.
      AppCompatImageView selectGivingActionCreateFundraiserImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectGivingActionCreateFundraiserImageView == null) {
        break missingId;
      }

      id = R.id.selectGivingActionFundraiserImageOverlayView;
      ImageView selectGivingActionFundraiserImageOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (selectGivingActionFundraiserImageOverlayView == null) {
        break missingId;
      }

      id = R.id.selectGivingActionFundraiserImageView;
      ImageView selectGivingActionFundraiserImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectGivingActionFundraiserImageView == null) {
        break missingId;
      }

      id = R.id.selectGivingActionImageContainer;
      // A missing image container is reported by its own ID, even if other children under it would
      // also be absent, because it is checked before them.
      ConstraintLayout selectGivingActionImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectGivingActionImageContainer == null) {
        break missingId;
      }

      id = R.id.selectGivingActionImageView;
      ImageView selectGivingActionImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectGivingActionImageView == null) {
        break missingId;
      }

      id = R.id.selectGivingActionRowButton;
      View selectGivingActionRowButton = ViewBindings.findChildViewById(rootView, id);
      if (selectGivingActionRowButton == null) {
        break missingId;
      }

      id = R.id.selectGivingActionRowCheckBoxImageView;
      AppCompatImageView selectGivingActionRowCheckBoxImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectGivingActionRowCheckBoxImageView == null) {
        break missingId;
      }

      id = R.id.selectGivingActionRowDescriptionTextView;
      MaterialTextView selectGivingActionRowDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectGivingActionRowDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.selectGivingActionRowTitleTextView;
      MaterialTextView selectGivingActionRowTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectGivingActionRowTitleTextView == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and
      // selectGivingActionContainer refer to one object.
      return new RowSelectGivingActionBinding((ConstraintLayout) rootView, selectGivingActionContainer,
          selectGivingActionCreateFundraiserImageView, selectGivingActionFundraiserImageOverlayView,
          selectGivingActionFundraiserImageView, selectGivingActionImageContainer,
          selectGivingActionImageView, selectGivingActionRowButton, selectGivingActionRowCheckBoxImageView,
          selectGivingActionRowDescriptionTextView, selectGivingActionRowTitleTextView);
    }
    // Only reachable through a break, when id still holds the failed lookup. For example, if only
    // the title view were absent, all eight earlier lookups succeed and the message names the
    // title text view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
