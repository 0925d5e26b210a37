/*
 * Gives callers typed access to the children of the giving_fundraiser_view layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind. bind casts the root into
 * the container field, looks up seven children by id in a fixed order, and passes everything to
 * the private constructor. The first child that cannot be found stops bind with a
 * NullPointerException naming its id, so a binding is returned only when every field is set.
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

/**
 * Keeps the root private behind getRoot and exposes the rest as public final references.
 */
public final class GivingFundraiserViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of searching by id.
   */
  @NonNull
  public final ConstraintLayout givingFundraiserContainer;

  @NonNull
  public final AppCompatImageButton givingFundraiserDeleteButton;

  @NonNull
  public final MaterialButton givingFundraiserGiveButton;

  @NonNull
  public final MaterialTextView givingFundraiserGiveToTextView;

  /**
   * The overlay, placeholder and main image are three distinct ids of the same ImageView type, so
   * a mix-up between them in the layout would not fail any cast.
   */
  @NonNull
  public final ImageView givingFundraiserImageOverlayView;

  @NonNull
  public final ImageView givingFundraiserImagePlaceholderView;

  @NonNull
  public final ImageView givingFundraiserImageView;

  @NonNull
  public final MaterialTextView givingFundraiserNameTextView;

  /**
   * Private and called only from bind, after every looked-up view has been checked for null.
   */
  private GivingFundraiserViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout givingFundraiserContainer,
      @NonNull AppCompatImageButton givingFundraiserDeleteButton,
      @NonNull MaterialButton givingFundraiserGiveButton,
      @NonNull MaterialTextView givingFundraiserGiveToTextView,
      @NonNull ImageView givingFundraiserImageOverlayView,
      @NonNull ImageView givingFundraiserImagePlaceholderView,
      @NonNull ImageView givingFundraiserImageView,
      @NonNull MaterialTextView givingFundraiserNameTextView) {
    this.rootView = rootView;
    this.givingFundraiserContainer = givingFundraiserContainer;
    this.givingFundraiserDeleteButton = givingFundraiserDeleteButton;
    this.givingFundraiserGiveButton = givingFundraiserGiveButton;
    this.givingFundraiserGiveToTextView = givingFundraiserGiveToTextView;
    this.givingFundraiserImageOverlayView = givingFundraiserImageOverlayView;
    this.givingFundraiserImagePlaceholderView = givingFundraiserImagePlaceholderView;
    this.givingFundraiserImageView = givingFundraiserImageView;
    this.givingFundraiserNameTextView = givingFundraiserNameTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GivingFundraiserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; parent only shapes layout params. With attachToParent true,
   * parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static GivingFundraiserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.giving_fundraiser_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays there.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The container cast comes first, so a wrong root type
   * fails with ClassCastException before any lookup.
   */
  @NonNull
  public static GivingFundraiserViewBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failing lookup and jumps past the return to the throw below.
    missingId: {
      // The root view itself is the container
      ConstraintLayout givingFundraiserContainer = (ConstraintLayout) rootView;

      id = R.id.givingFundraiserDeleteButton;
      // Returns null when no child has this id; a child with this id but another class makes the
      // cast throw instead.
      AppCompatImageButton givingFundraiserDeleteButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (givingFundraiserDeleteButton == null) {
        break missingId;
      }

      id = R.id.givingFundraiserGiveButton;
      MaterialButton givingFundraiserGiveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (givingFundraiserGiveButton == null) {
        break missingId;
      }

      id = R.id.givingFundraiserGiveToTextView;
      MaterialTextView givingFundraiserGiveToTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingFundraiserGiveToTextView == null) {
        break missingId;
      }

      id = R.id.givingFundraiserImageOverlayView;
      ImageView givingFundraiserImageOverlayView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (givingFundraiserImageOverlayView == null) {
        break missingId;
      }

      id = R.id.givingFundraiserImagePlaceholderView;
      ImageView givingFundraiserImagePlaceholderView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (givingFundraiserImagePlaceholderView == null) {
        break missingId;
      }

      id = R.id.givingFundraiserImageView;
      ImageView givingFundraiserImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (givingFundraiserImageView == null) {
        break missingId;
      }

      id = R.id.givingFundraiserNameTextView;
      MaterialTextView givingFundraiserNameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingFundraiserNameTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The root is passed both as rootView and
      // as givingFundraiserContainer.
      return new GivingFundraiserViewBinding((ConstraintLayout) rootView, givingFundraiserContainer,
          givingFundraiserDeleteButton, givingFundraiserGiveButton, givingFundraiserGiveToTextView,
          givingFundraiserImageOverlayView, givingFundraiserImagePlaceholderView,
          givingFundraiserImageView, givingFundraiserNameTextView);
    }
    // Example: if givingFundraiserNameTextView is absent, id still holds its resource id, and
    // getResourceName gives the qualified name that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
