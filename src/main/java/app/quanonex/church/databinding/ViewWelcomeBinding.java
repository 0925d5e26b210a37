/*
 * Gives typed, non-null access to the fourteen views of the view_welcome layout under a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind, which
 * finds each view by id in a fixed order and builds the binding only if every lookup succeeds. The
 * first missing view stops the search and is named in a NullPointerException. As a result, a
 * layout that drops or renames an id fails at bind time rather than when a field is first used.
 * getRoot returns the root given to bind.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The private constructor is reached only from bind, so every instance holds fourteen references
 * that each passed a null check.
 */
public final class ViewWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is the view with the id of the same name. welcomeQuanoNexLogoView is a
   * ConstraintLayout, while most of the others are image views. The declared type here must match
   * the view's type in the layout, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView welcomeChurchImageView;

  @NonNull
  public final MaterialTextView welcomeChurchMadeWithLoveTextView;

  @NonNull
  public final MaterialButton welcomeContinueButton;

  @NonNull
  public final AppCompatImageView welcomeQuanoNexLogoImageView;

  @NonNull
  public final ConstraintLayout welcomeQuanoNexLogoView;

  @NonNull
  public final AppCompatImageView welcomeQuanoNexTextImageView;

  @NonNull
  public final AppCompatImageView welcomeMadeWithLoveImageView;

  @NonNull
  public final TextView welcomeTermsAndConditionsTextView;

  @NonNull
  public final AppCompatImageView welcomeWaveBottomDarkImageView;

  @NonNull
  public final AppCompatImageView welcomeWaveBottomLightImageView;

  @NonNull
  public final AppCompatImageView welcomeWaveBottomMiddleImageView;

  @NonNull
  public final AppCompatImageView welcomeWaveTopDarkImageView;

  @NonNull
  public final AppCompatImageView welcomeWaveTopLightImageView;

  @NonNull
  public final AppCompatImageView welcomeWaveTopMiddleImageView;

  /**
   * Parameter order matches the order of the lookups in bind, not alphabetical order:
   * welcomeMadeWithLoveImageView comes after welcomeQuanoNexTextImageView.
   */
  private ViewWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView welcomeChurchImageView,
      @NonNull MaterialTextView welcomeChurchMadeWithLoveTextView,
      @NonNull MaterialButton welcomeContinueButton,
      @NonNull AppCompatImageView welcomeQuanoNexLogoImageView,
      @NonNull ConstraintLayout welcomeQuanoNexLogoView,
      @NonNull AppCompatImageView welcomeQuanoNexTextImageView,
      @NonNull AppCompatImageView welcomeMadeWithLoveImageView,
      @NonNull TextView welcomeTermsAndConditionsTextView,
      @NonNull AppCompatImageView welcomeWaveBottomDarkImageView,
      @NonNull AppCompatImageView welcomeWaveBottomLightImageView,
      @NonNull AppCompatImageView welcomeWaveBottomMiddleImageView,
      @NonNull AppCompatImageView welcomeWaveTopDarkImageView,
      @NonNull AppCompatImageView welcomeWaveTopLightImageView,
      @NonNull AppCompatImageView welcomeWaveTopMiddleImageView) {
    this.rootView = rootView;
    this.welcomeChurchImageView = welcomeChurchImageView;
    this.welcomeChurchMadeWithLoveTextView = welcomeChurchMadeWithLoveTextView;
    this.welcomeContinueButton = welcomeContinueButton;
    this.welcomeQuanoNexLogoImageView = welcomeQuanoNexLogoImageView;
    this.welcomeQuanoNexLogoView = welcomeQuanoNexLogoView;
    this.welcomeQuanoNexTextImageView = welcomeQuanoNexTextImageView;
    this.welcomeMadeWithLoveImageView = welcomeMadeWithLoveImageView;
    this.welcomeTermsAndConditionsTextView = welcomeTermsAndConditionsTextView;
    this.welcomeWaveBottomDarkImageView = welcomeWaveBottomDarkImageView;
    this.welcomeWaveBottomLightImageView = welcomeWaveBottomLightImageView;
    this.welcomeWaveBottomMiddleImageView = welcomeWaveBottomMiddleImageView;
    this.welcomeWaveTopDarkImageView = welcomeWaveTopDarkImageView;
    this.welcomeWaveTopLightImageView = welcomeWaveTopLightImageView;
    this.welcomeWaveTopMiddleImageView = welcomeWaveTopMiddleImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here even when the caller asked for attaching, so the
    // inflater only uses parent for layout params. The addView below does the attaching and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWelcomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every failed check breaks out of this block to the throw below; the return inside it runs
    // only when all fourteen views are found.
    missingId: {
      id = R.id.welcomeChurchImageView;
      // A null result means no descendant of rootView carries this id. A view with the id but a
      // type other than AppCompatImageView throws ClassCastException on this assignment instead of
      // reaching the check.
      AppCompatImageView welcomeChurchImageView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChurchImageView == null) {
        break missingId;
      }

      id = R.id.welcomeChurchMadeWithLoveTextView;
      MaterialTextView welcomeChurchMadeWithLoveTextView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChurchMadeWithLoveTextView == null) {
        break missingId;
      }

      id = R.id.welcomeContinueButton;
      MaterialButton welcomeContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomeContinueButton == null) {
        break missingId;
      }

      id = R.id.welcomeQuanoNexLogoImageView;
      AppCompatImageView welcomeQuanoNexLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeQuanoNexLogoImageView == null) {
        break missingId;
      }

      id = R.id.welcomeQuanoNexLogoView;
      ConstraintLayout welcomeQuanoNexLogoView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeQuanoNexLogoView == null) {
        break missingId;
      }

      id = R.id.welcomeQuanoNexTextImageView;
      AppCompatImageView welcomeQuanoNexTextImageView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeQuanoNexTextImageView == null) {
        break missingId;
      }

      // This lookup follows welcomeQuanoNexTextImageView. So if both welcomeContinueButton and
      // welcomeMadeWithLoveImageView were missing, the exception would name welcomeContinueButton,
      // the earlier of the two.
      id = R.id.welcomeMadeWithLoveImageView;
      AppCompatImageView welcomeMadeWithLoveImageView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMadeWithLoveImageView == null) {
        break missingId;
      }

      id = R.id.welcomeTermsAndConditionsTextView;
      TextView welcomeTermsAndConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTermsAndConditionsTextView == null) {
        break missingId;
      }

      id = R.id.welcomeWaveBottomDarkImageView;
      AppCompatImageView welcomeWaveBottomDarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeWaveBottomDarkImageView == null) {
        break missingId;
      }

      id = R.id.welcomeWaveBottomLightImageView;
      AppCompatImageView welcomeWaveBottomLightImageView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeWaveBottomLightImageView == null) {
        break missingId;
      }

      id = R.id.welcomeWaveBottomMiddleImageView;
      AppCompatImageView welcomeWaveBottomMiddleImageView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeWaveBottomMiddleImageView == null) {
        break missingId;
      }

      id = R.id.welcomeWaveTopDarkImageView;
      AppCompatImageView welcomeWaveTopDarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeWaveTopDarkImageView == null) {
        break missingId;
      }

      id = R.id.welcomeWaveTopLightImageView;
      AppCompatImageView welcomeWaveTopLightImageView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeWaveTopLightImageView == null) {
        break missingId;
      }

      id = R.id.welcomeWaveTopMiddleImageView;
      AppCompatImageView welcomeWaveTopMiddleImageView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeWaveTopMiddleImageView == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a ConstraintLayout, the same type
      // getRoot declares.
      return new ViewWelcomeBinding((ConstraintLayout) rootView, welcomeChurchImageView,
          welcomeChurchMadeWithLoveTextView, welcomeContinueButton, welcomeQuanoNexLogoImageView,
          welcomeQuanoNexLogoView, welcomeQuanoNexTextImageView,
          welcomeMadeWithLoveImageView, welcomeTermsAndConditionsTextView,
          welcomeWaveBottomDarkImageView, welcomeWaveBottomLightImageView,
          welcomeWaveBottomMiddleImageView, welcomeWaveTopDarkImageView,
          welcomeWaveTopLightImageView, welcomeWaveTopMiddleImageView);
    }
    // At this point id still holds the failed lookup, and getResourceName gives its
    // package:type/entry name, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
