/*
 * Binds the row_notification layout to typed fields: a ConstraintLayout root, badge parts (an
 * image, a text and a card), a like image, a date-time text, a framed image and a message text.
 * Both inflate overloads lead into bind. bind looks up eight children by id and also exposes the
 * root a second time as notificationRow. If any lookup fails, bind throws with the resource name
 * of that id and does not return a partly filled object.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class RowNotificationBinding implements ViewBinding {
  /**
   * Once bind has run, this is the same object as notificationRow, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView notificationCenterRowBadgeImageView;

  @NonNull
  public final MaterialTextView notificationCenterRowBadgeTextView;

  @NonNull
  public final MaterialCardView notificationCenterRowBadgeView;

  @NonNull
  public final AppCompatImageView notificationCenterRowLikeImageView;

  /**
   * Not a child lookup: bind assigns the root view itself here, so this field and getRoot always
   * refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout notificationRow;

  @NonNull
  public final MaterialTextView notificationRowDateTimeTextView;

  @NonNull
  public final FrameLayout notificationRowImageContainer;

  @NonNull
  public final AppCompatImageView notificationRowImageView;

  @NonNull
  public final MaterialTextView notificationRowMessageTextView;

  private RowNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView notificationCenterRowBadgeImageView,
      @NonNull MaterialTextView notificationCenterRowBadgeTextView,
      @NonNull MaterialCardView notificationCenterRowBadgeView,
      @NonNull AppCompatImageView notificationCenterRowLikeImageView,
      @NonNull ConstraintLayout notificationRow,
      @NonNull MaterialTextView notificationRowDateTimeTextView,
      @NonNull FrameLayout notificationRowImageContainer,
      @NonNull AppCompatImageView notificationRowImageView,
      @NonNull MaterialTextView notificationRowMessageTextView) {
    this.rootView = rootView;
    this.notificationCenterRowBadgeImageView = notificationCenterRowBadgeImageView;
    this.notificationCenterRowBadgeTextView = notificationCenterRowBadgeTextView;
    this.notificationCenterRowBadgeView = notificationCenterRowBadgeView;
    this.notificationCenterRowLikeImageView = notificationCenterRowLikeImageView;
    this.notificationRow = notificationRow;
    this.notificationRowDateTimeTextView = notificationRowDateTimeTextView;
    this.notificationRowImageContainer = notificationRowImageContainer;
    this.notificationRowImageView = notificationRowImageView;
    this.notificationRowMessageTextView = notificationRowMessageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent until a
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets inflation build layout params for it. Attaching separately keeps the
    // return value as the row root and not the container. attachToParent set to true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.row_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the most recent lookup, and a break jumps to the message code with that id. For
    // example, if the badge text view is absent, id still equals
    // notification_center_row_badge_textView and the exception names that resource.
    missingId: {
      id = R.id.notification_center_row_badge_imageView;
      AppCompatImageView notificationCenterRowBadgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterRowBadgeImageView == null) {
        break missingId;
      }

      id = R.id.notification_center_row_badge_textView;
      MaterialTextView notificationCenterRowBadgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterRowBadgeTextView == null) {
        break missingId;
      }

      id = R.id.notification_center_row_badge_view;
      MaterialCardView notificationCenterRowBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterRowBadgeView == null) {
        break missingId;
      }

      id = R.id.notification_center_row_like_imageView;
      AppCompatImageView notificationCenterRowLikeImageView = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterRowLikeImageView == null) {
        break missingId;
      }

      // The root's own id is not searched for, because the root is that view. This step leaves id
      // unchanged, so a failure on the next lookup still reports the right name. A root that is
      // not a ConstraintLayout throws ClassCastException here, before the remaining four lookups.
      ConstraintLayout notificationRow = (ConstraintLayout) rootView;

      id = R.id.notification_row_dateTime_textView;
      MaterialTextView notificationRowDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationRowDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.notification_row_image_container;
      FrameLayout notificationRowImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationRowImageContainer == null) {
        break missingId;
      }

      id = R.id.notification_row_image_view;
      AppCompatImageView notificationRowImageView = ViewBindings.findChildViewById(rootView, id);
      if (notificationRowImageView == null) {
        break missingId;
      }

      id = R.id.notification_row_message_textView;
      MaterialTextView notificationRowMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationRowMessageTextView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as notificationRow.
      return new RowNotificationBinding((ConstraintLayout) rootView,
          notificationCenterRowBadgeImageView, notificationCenterRowBadgeTextView,
          notificationCenterRowBadgeView, notificationCenterRowLikeImageView, notificationRow,
          notificationRowDateTimeTextView, notificationRowImageContainer,
          notificationRowImageView, notificationRowMessageTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
