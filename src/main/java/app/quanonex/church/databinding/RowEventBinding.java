/*
 * Binds the row_event layout to typed fields: inflate builds the view tree and passes its root to
 * bind, which fetches eleven named children in a fixed order and builds the binding only when
 * every one is found. The root is held twice, privately as rootView and publicly as
 * eventContainer, so both point at the same ConstraintLayout. A missing child stops binding with a
 * NullPointerException naming that child's resource, so a caller gets either a complete binding or
 * an exception.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowEventBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView eventAttachmentsImageView;

  /**
   * Same object as rootView. bind assigns it by casting the root, not by looking up a child.
   */
  @NonNull
  public final ConstraintLayout eventContainer;

  @NonNull
  public final MaterialTextView eventDayOfDaysTextView;

  @NonNull
  public final AppCompatImageView eventGroupImageView;

  @NonNull
  public final FrameLayout eventGroupImageViewContainer;

  @NonNull
  public final AppCompatImageView eventGroupImageViewPlaceHolder;

  @NonNull
  public final MaterialTextView eventGroupNameTextView;

  @NonNull
  public final MaterialTextView eventLocationTextView;

  /**
   * Typed only as View, so the layout can use any view class for this id without the lookup in
   * bind failing on a cast.
   */
  @NonNull
  public final View eventRowButton;

  @NonNull
  public final LinearLayout eventRowTextContainer;

  @NonNull
  public final MaterialTextView eventTimeTextView;

  @NonNull
  public final MaterialTextView eventTitleTextView;

  private RowEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView eventAttachmentsImageView,
      @NonNull ConstraintLayout eventContainer, @NonNull MaterialTextView eventDayOfDaysTextView,
      @NonNull AppCompatImageView eventGroupImageView,
      @NonNull FrameLayout eventGroupImageViewContainer,
      @NonNull AppCompatImageView eventGroupImageViewPlaceHolder,
      @NonNull MaterialTextView eventGroupNameTextView,
      @NonNull MaterialTextView eventLocationTextView, @NonNull View eventRowButton,
      @NonNull LinearLayout eventRowTextContainer, @NonNull MaterialTextView eventTimeTextView,
      @NonNull MaterialTextView eventTitleTextView) {
    this.rootView = rootView;
    this.eventAttachmentsImageView = eventAttachmentsImageView;
    this.eventContainer = eventContainer;
    this.eventDayOfDaysTextView = eventDayOfDaysTextView;
    this.eventGroupImageView = eventGroupImageView;
    this.eventGroupImageViewContainer = eventGroupImageViewContainer;
    this.eventGroupImageViewPlaceHolder = eventGroupImageViewPlaceHolder;
    this.eventGroupNameTextView = eventGroupNameTextView;
    this.eventLocationTextView = eventLocationTextView;
    this.eventRowButton = eventRowButton;
    this.eventRowTextContainer = eventRowTextContainer;
    this.eventTimeTextView = eventTimeTextView;
    this.eventTitleTextView = eventTitleTextView;
  }

  @NonNull
  public View getRoot() {
    // Delegates to getRoot_2, so both accessors return the one rootView field; this one returns it
    // as a plain View.
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below, and it
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, so a break leaves id pointing at the first view not
    // found. For example, if the three image-related views are found but eventGroupNameTextView is
    // missing, id holds R.id.eventGroupNameTextView and the later lookups are skipped.
    missingId: {
      id = R.id.eventAttachmentsImageView;
      AppCompatImageView eventAttachmentsImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (eventAttachmentsImageView == null) {
        break missingId;
      }

      // No lookup here: the container is the root itself, so this step cannot produce null. It can
      // only throw ClassCastException if the root has a different type.
      ConstraintLayout eventContainer = (ConstraintLayout) rootView;

      id = R.id.eventDayOfDaysTextView;
      MaterialTextView eventDayOfDaysTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (eventDayOfDaysTextView == null) {
        break missingId;
      }

      id = R.id.eventGroupImageView;
      AppCompatImageView eventGroupImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (eventGroupImageView == null) {
        break missingId;
      }

      id = R.id.eventGroupImageViewContainer;
      FrameLayout eventGroupImageViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (eventGroupImageViewContainer == null) {
        break missingId;
      }

      id = R.id.eventGroupImageViewPlaceHolder;
      AppCompatImageView eventGroupImageViewPlaceHolder = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (eventGroupImageViewPlaceHolder == null) {
        break missingId;
      }

      id = R.id.eventGroupNameTextView;
      MaterialTextView eventGroupNameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (eventGroupNameTextView == null) {
        break missingId;
      }

      id = R.id.eventLocationTextView;
      MaterialTextView eventLocationTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (eventLocationTextView == null) {
        break missingId;
      }

      id = R.id.eventRowButton;
      // No cast is applied, so this step fails only when the id is absent, whatever the view's
      // class.
      View eventRowButton = ViewBindings.findChildViewById(rootView, id);
      if (eventRowButton == null) {
        break missingId;
      }

      id = R.id.eventRowTextContainer;
      LinearLayout eventRowTextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (eventRowTextContainer == null) {
        break missingId;
      }

      id = R.id.eventTimeTextView;
      MaterialTextView eventTimeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (eventTimeTextView == null) {
        break missingId;
      }

      id = R.id.eventTitleTextView;
      MaterialTextView eventTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (eventTitleTextView == null) {
        break missingId;
      }

      return new RowEventBinding((ConstraintLayout) rootView, eventAttachmentsImageView,
          eventContainer, eventDayOfDaysTextView, eventGroupImageView,
          eventGroupImageViewContainer, eventGroupImageViewPlaceHolder, eventGroupNameTextView,
          eventLocationTextView, eventRowButton, eventRowTextContainer, eventTimeTextView,
          eventTitleTextView);
    }
    // The exception reports only the first missing view, because the views after it were never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
