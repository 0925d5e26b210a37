/*
 * Binds R.layout.view_confirm_account. inflate builds the tree and may add it to a parent, then
 * bind looks up five required children by id and stores them in final fields together with the
 * CoordinatorLayout root. bind stops at the first id it cannot find and throws a
 * NullPointerException naming that id.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

public final class ViewConfirmAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView confirmAccountInfoTextView;

  @NonNull
  public final TextView confirmAccountNothingReceivedTextView;

  @NonNull
  public final Button confirmAccountOpenMyInboxButton;

  @NonNull
  public final ProgressBar confirmAccountProgressBar;

  @NonNull
  public final TextView confirmAccountWrongEmailTextView;

  /**
   * Only bind calls this, after confirming that each of the five views is present.
   */
  private ViewConfirmAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView confirmAccountInfoTextView,
      @NonNull TextView confirmAccountNothingReceivedTextView,
      @NonNull Button confirmAccountOpenMyInboxButton,
      @NonNull ProgressBar confirmAccountProgressBar,
      @NonNull TextView confirmAccountWrongEmailTextView) {
    this.rootView = rootView;
    this.confirmAccountInfoTextView = confirmAccountInfoTextView;
    this.confirmAccountNothingReceivedTextView = confirmAccountNothingReceivedTextView;
    this.confirmAccountOpenMyInboxButton = confirmAccountOpenMyInboxButton;
    this.confirmAccountProgressBar = confirmAccountProgressBar;
    this.confirmAccountWrongEmailTextView = confirmAccountWrongEmailTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfirmAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfirmAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root, not the parent, is returned and bound.
    // Attaching, if requested, is done separately below.
    View root = inflater.inflate(R.layout.view_confirm_account, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmAccountBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. The error path below turns it into a resource name.
    int id;
    // Lookups run in field order, and the first null breaks out of the block. For example, if
    // confirmAccountProgressBar is absent, the wrong-email lookup is skipped and id still holds
    // the progress bar's id.
    missingId: {
      id = R.id.confirmAccountInfoTextView;
      TextView confirmAccountInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmAccountInfoTextView == null) {
        break missingId;
      }

      id = R.id.confirmAccountNothingReceivedTextView;
      TextView confirmAccountNothingReceivedTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmAccountNothingReceivedTextView == null) {
        break missingId;
      }

      id = R.id.confirmAccountOpenMyInboxButton;
      Button confirmAccountOpenMyInboxButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmAccountOpenMyInboxButton == null) {
        break missingId;
      }

      id = R.id.confirmAccountProgressBar;
      ProgressBar confirmAccountProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (confirmAccountProgressBar == null) {
        break missingId;
      }

      id = R.id.confirmAccountWrongEmailTextView;
      TextView confirmAccountWrongEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmAccountWrongEmailTextView == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout, or this cast fails even after all five lookups
      // succeeded.
      return new ViewConfirmAccountBinding((CoordinatorLayout) rootView, confirmAccountInfoTextView,
          confirmAccountNothingReceivedTextView, confirmAccountOpenMyInboxButton,
          confirmAccountProgressBar, confirmAccountWrongEmailTextView);
    }
    // Reached only through a break from the block above, with id set to the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
