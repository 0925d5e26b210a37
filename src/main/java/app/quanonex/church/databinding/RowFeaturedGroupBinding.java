/*
 * Binds the row_featured_group layout: inflate builds the tree, and bind gathers six children from
 * under the root (a button, its container, a progress bar, two image views and a text view).
 * containerView is not looked up; it is the root cast to ConstraintLayout, so it and rootView are
 * one object. Binding either finds all six children or throws a NullPointerException naming the
 * first missing one.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class RowFeaturedGroupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton accessButton;

  @NonNull
  public final ConstraintLayout accessButtonContainer;

  @NonNull
  public final ProgressBar activityIndicator;

  /**
   * Same object as rootView, exposed under a public name.
   */
  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView placeholderImageView;

  @NonNull
  public final MaterialTextView textView;

  private RowFeaturedGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton accessButton, @NonNull ConstraintLayout accessButtonContainer,
      @NonNull ProgressBar activityIndicator, @NonNull ConstraintLayout containerView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView placeholderImageView,
      @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.accessButton = accessButton;
    this.accessButtonContainer = accessButtonContainer;
    this.activityIndicator = activityIndicator;
    this.containerView = containerView;
    this.imageView = imageView;
    this.placeholderImageView = placeholderImageView;
    this.textView = textView;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static RowFeaturedGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFeaturedGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.row_featured_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFeaturedGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, and each sets id first. If accessButton and
    // accessButtonContainer are present but activityIndicator is not, the break leaves id at
    // R.id.activityIndicator, and imageView and the rest are never searched.
    missingId: {
      id = R.id.accessButton;
      MaterialButton accessButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (accessButton == null) {
        break missingId;
      }

      id = R.id.accessButtonContainer;
      ConstraintLayout accessButtonContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (accessButtonContainer == null) {
        break missingId;
      }

      id = R.id.activityIndicator;
      ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      // Sits between lookups but cannot break out, because it is the root itself rather than a
      // search result.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      id = R.id.imageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.placeholderImageView;
      AppCompatImageView placeholderImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (placeholderImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new RowFeaturedGroupBinding((ConstraintLayout) rootView, accessButton,
          accessButtonContainer, activityIndicator, containerView, imageView, placeholderImageView,
          textView);
    }
    // Turns the numeric id into its resource name, so the exception text names the view as
    // declared in the layout rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
