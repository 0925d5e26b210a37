/*
 * Binds a discover-group card: a MaterialCardView root holding an access button, a progress
 * indicator, name and description text, a gradient view, and an image view with a placeholder
 * image view. inflate builds the tree and passes it to bind. bind looks up seven child views in a
 * fixed order and treats the root itself as discoverCardView. It either returns the holder or
 * throws naming the first missing id. Several layout ids are in snake_case, while the fields are
 * camelCase.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class RowDiscoverGroupBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton accessButton;

  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final MaterialTextView descriptionTextView;

  /**
   * The same object as rootView. bind fills it by casting the root rather than searching for it.
   */
  @NonNull
  public final MaterialCardView discoverCardView;

  /**
   * Typed as a plain View, so any view class under gradient_view is accepted.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final MaterialTextView nameTextView;

  @NonNull
  public final AppCompatImageView placeholderImageView;

  /**
   * Private, and reached only from bind after every child has been found, so all eight fields are
   * non-null and final.
   */
  private RowDiscoverGroupBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton accessButton, @NonNull ProgressBar activityIndicator,
      @NonNull MaterialTextView descriptionTextView, @NonNull MaterialCardView discoverCardView,
      @NonNull View gradientView, @NonNull AppCompatImageView imageView,
      @NonNull MaterialTextView nameTextView, @NonNull AppCompatImageView placeholderImageView) {
    this.rootView = rootView;
    this.accessButton = accessButton;
    this.activityIndicator = activityIndicator;
    this.descriptionTextView = descriptionTextView;
    this.discoverCardView = discoverCardView;
    this.gradientView = gradientView;
    this.imageView = imageView;
    this.nameTextView = nameTextView;
    this.placeholderImageView = placeholderImageView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDiscoverGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root has no LayoutParams from the XML until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDiscoverGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for LayoutParams and adds the card only on request. A null
    // parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.row_discover_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDiscoverGroupBinding bind(@NonNull View rootView) {
    // Declared before the block so its last value is still available to the throw after a break.
    int id;
    missingId: {
      // This id is access_button, while the field is accessButton. Searches by id must use the
      // resource names shown in these lookups.
      id = R.id.access_button;
      MaterialButton accessButton = ViewBindings.findChildViewById(rootView, id);
      if (accessButton == null) {
        break missingId;
      }

      id = R.id.activity_indicator;
      ProgressBar activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      MaterialTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // The cast is placed after three lookups. A wrong root type therefore surfaces as
      // ClassCastException only if the access button, indicator and description were all found.
      MaterialCardView discoverCardView = (MaterialCardView) rootView;

      id = R.id.gradient_view;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      // Mixed id styles: imageView and placeholderImageView are camelCase ids, while the others
      // here use snake_case.
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      MaterialTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.placeholderImageView;
      AppCompatImageView placeholderImageView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImageView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded and the root is a MaterialCardView.
      return new RowDiscoverGroupBinding((MaterialCardView) rootView, accessButton,
          activityIndicator, descriptionTextView, discoverCardView, gradientView, imageView,
          nameTextView, placeholderImageView);
    }
    // If the description is missing, for example, the message ends with
    // "app.quanonex.church:id/description_text_view", the resource name rather than the field
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
