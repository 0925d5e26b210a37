/*
 * Binds the enable-software-token layout to typed fields: a copy image, the secret-code text and
 * its container, and three step containers with their texts. inflate creates the layout and calls
 * bind. bind first takes the root as a CoordinatorLayout and then finds each child by ID, throwing
 * a NullPointerException with the resource name of the first one that is absent. The root is
 * exposed both through getRoot() and contentCoordinator.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class ViewEnableSoftwareTokenBinding {
  /**
   * The same view as contentCoordinator; both come from the single root passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final AppCompatImageView copy;

  @NonNull
  public final MaterialTextView secretCode;

  @NonNull
  public final ConstraintLayout secretCodeContainer;

  @NonNull
  public final ConstraintLayout step1Container;

  @NonNull
  public final MaterialTextView step1Description;

  @NonNull
  public final MaterialTextView step1TextView;

  @NonNull
  public final ConstraintLayout step2Container;

  @NonNull
  public final MaterialTextView step2TextView;

  @NonNull
  public final ConstraintLayout step3Container;

  @NonNull
  public final MaterialTextView step3TextView;

  /**
   * Private; only bind constructs instances, after every lookup has returned non-null.
   */
  private ViewEnableSoftwareTokenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull AppCompatImageView copy,
      @NonNull MaterialTextView secretCode, @NonNull ConstraintLayout secretCodeContainer,
      @NonNull ConstraintLayout step1Container, @NonNull MaterialTextView step1Description,
      @NonNull MaterialTextView step1TextView, @NonNull ConstraintLayout step2Container,
      @NonNull MaterialTextView step2TextView, @NonNull ConstraintLayout step3Container,
      @NonNull MaterialTextView step3TextView) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.copy = copy;
    this.secretCode = secretCode;
    this.secretCodeContainer = secretCodeContainer;
    this.step1Container = step1Container;
    this.step1Description = step1Description;
    this.step1TextView = step1TextView;
    this.step2Container = step2Container;
    this.step2TextView = step2TextView;
    this.step3Container = step3Container;
    this.step3TextView = step3TextView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is returned detached and the caller must add it to a
   * container.
   */
  @NonNull
  public static ViewEnableSoftwareTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnableSoftwareTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; parent is passed only so the root's layout
    // params can be built from it.
    View root = inflater.inflate(R.layout.view_enable_software_token, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnableSoftwareTokenBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a CoordinatorLayout fails with
    // ClassCastException before any missing ID can be reported.
    CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;
    int id;
    // Each step sets id before searching the root's descendants, so a null result and break leave
    // id naming the failed view. Example: without step2Container, the five lookups before it pass,
    // id becomes R.id.step2Container, and the exception names it.
    missingId: {
      id = R.id.copy;
      AppCompatImageView copy = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.secretCode;
      MaterialTextView secretCode = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (secretCode == null) {
        break missingId;
      }

      id = R.id.secretCodeContainer;
      ConstraintLayout secretCodeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (secretCodeContainer == null) {
        break missingId;
      }

      id = R.id.step1Container;
      ConstraintLayout step1Container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (step1Container == null) {
        break missingId;
      }

      id = R.id.step1Description;
      MaterialTextView step1Description = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (step1Description == null) {
        break missingId;
      }

      id = R.id.step1TextView;
      MaterialTextView step1TextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (step1TextView == null) {
        break missingId;
      }

      id = R.id.step2Container;
      ConstraintLayout step2Container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (step2Container == null) {
        break missingId;
      }

      id = R.id.step2TextView;
      MaterialTextView step2TextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (step2TextView == null) {
        break missingId;
      }

      id = R.id.step3Container;
      ConstraintLayout step3Container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (step3Container == null) {
        break missingId;
      }

      id = R.id.step3TextView;
      MaterialTextView step3TextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (step3TextView == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; rootView and contentCoordinator receive the same
      // root object.
      return new ViewEnableSoftwareTokenBinding((CoordinatorLayout) rootView, contentCoordinator,
          copy, secretCode, secretCodeContainer, step1Container, step1Description, step1TextView,
          step2Container, step2TextView, step3Container, step3TextView);
    }
    // Only a break reaches here; getResourceName renders id as its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
