/*
 * Gives typed access to the views of the row_unapproved_user layout. Both inflate overloads
 * inflate that layout without attaching it, add it to the parent on request, and hand the root to
 * bind. bind looks up each required child by id and returns a binding whose unapprovedUserRow is
 * the root itself. If a child is absent, bind throws a NullPointerException naming the first
 * missing id.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowUnapprovedUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton approveButton;

  @NonNull
  public final AppCompatImageButton denyButton;

  @NonNull
  public final MaterialTextView emailAddressTextView;

  @NonNull
  public final MaterialTextView nameTextView;

  /**
   * Refers to the same object as rootView, under the root's own id.
   */
  @NonNull
  public final ConstraintLayout unapprovedUserRow;

  @NonNull
  public final AppCompatImageView unapprovedUserRowImageView;

  private RowUnapprovedUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton approveButton, @NonNull AppCompatImageButton denyButton,
      @NonNull MaterialTextView emailAddressTextView, @NonNull MaterialTextView nameTextView,
      @NonNull ConstraintLayout unapprovedUserRow,
      @NonNull AppCompatImageView unapprovedUserRowImageView) {
    this.rootView = rootView;
    this.approveButton = approveButton;
    this.denyButton = denyButton;
    this.emailAddressTextView = emailAddressTextView;
    this.nameTextView = nameTextView;
    this.unapprovedUserRow = unapprovedUserRow;
    this.unapprovedUserRowImageView = unapprovedUserRowImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUnapprovedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUnapprovedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps root as the layout's own view;
    // attaching during inflate would return the parent instead.
    View root = inflater.inflate(R.layout.row_unapproved_user, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUnapprovedUserBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout fails this cast before any child is looked up.
    ConstraintLayout unapprovedUserRow = (ConstraintLayout) rootView;

    int id;
    // Breaking out of this labelled block skips the constructor while id still holds the lookup
    // that failed, so all five checks share one error path.
    missingId: {
      id = R.id.approveButton;
      AppCompatImageButton approveButton = ViewBindings.findChildViewById(rootView, id);
      if (approveButton == null) {
        break missingId;
      }

      id = R.id.denyButton;
      AppCompatImageButton denyButton = ViewBindings.findChildViewById(rootView, id);
      if (denyButton == null) {
        break missingId;
      }

      id = R.id.emailAddressTextView;
      MaterialTextView emailAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      MaterialTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.unapprovedUserRowImageView;
      AppCompatImageView unapprovedUserRowImageView = ViewBindings.findChildViewById(rootView, id);
      if (unapprovedUserRowImageView == null) {
        break missingId;
      }

      return new RowUnapprovedUserBinding((ConstraintLayout) rootView, approveButton, denyButton,
          emailAddressTextView, nameTextView, unapprovedUserRow, unapprovedUserRowImageView);
    }
    // getResourceName gives the full package:type/entry name of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
