/*
 * Gives callers typed access to the children of the giving_charities_view layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind. bind casts the root,
 * looks up four children by id, and constructs the binding. The container field is the root itself
 * rather than a looked-up child, so it and getRoot return the same object. A missing child ends
 * bind with a NullPointerException that names its id.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class GivingCharitiesViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind casts the root into it instead of searching by id.
   */
  @NonNull
  public final ConstraintLayout givingCharitiesContainer;

  @NonNull
  public final AppCompatImageButton givingCharitiesDeleteButton;

  @NonNull
  public final MaterialButton givingCharitiesGiveButton;

  @NonNull
  public final ImageView givingCharitiesImageView;

  @NonNull
  public final MaterialTextView givingCharitiesTextView;

  /**
   * Receives the root twice, as rootView and as givingCharitiesContainer.
   */
  private GivingCharitiesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout givingCharitiesContainer,
      @NonNull AppCompatImageButton givingCharitiesDeleteButton,
      @NonNull MaterialButton givingCharitiesGiveButton,
      @NonNull ImageView givingCharitiesImageView, @NonNull MaterialTextView givingCharitiesTextView) {
    this.rootView = rootView;
    this.givingCharitiesContainer = givingCharitiesContainer;
    this.givingCharitiesDeleteButton = givingCharitiesDeleteButton;
    this.givingCharitiesGiveButton = givingCharitiesGiveButton;
    this.givingCharitiesImageView = givingCharitiesImageView;
    this.givingCharitiesTextView = givingCharitiesTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GivingCharitiesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. When attachToParent is true, parent must be non-null because
   * addView is called on it directly.
   */
  @NonNull
  public static GivingCharitiesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.giving_charities_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The first step casts it, so a wrong root type throws
   * ClassCastException before any child is searched.
   */
  @NonNull
  public static GivingCharitiesViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and each break follows such a set, so the throw below always
    // names the lookup that failed.
    missingId: {
      // The root view itself is the container
      ConstraintLayout givingCharitiesContainer = (ConstraintLayout) rootView;

      id = R.id.givingCharitiesDeleteButton;
      AppCompatImageButton givingCharitiesDeleteButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (givingCharitiesDeleteButton == null) {
        break missingId;
      }

      id = R.id.givingCharitiesGiveButton;
      MaterialButton givingCharitiesGiveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (givingCharitiesGiveButton == null) {
        break missingId;
      }

      id = R.id.givingCharitiesImageView;
      ImageView givingCharitiesImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (givingCharitiesImageView == null) {
        break missingId;
      }

      id = R.id.givingCharitiesTextView;
      MaterialTextView givingCharitiesTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingCharitiesTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed.
      return new GivingCharitiesViewBinding((ConstraintLayout) rootView, givingCharitiesContainer,
          givingCharitiesDeleteButton, givingCharitiesGiveButton, givingCharitiesImageView,
          givingCharitiesTextView);
    }
    // Example: a missing give button leaves id at R.id.givingCharitiesGiveButton, and its
    // qualified name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
