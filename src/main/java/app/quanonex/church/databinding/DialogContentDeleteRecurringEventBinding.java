/*
 * Wraps an inflated dialog_content_delete_recurring_event layout and exposes its LinearLayout root
 * and three radio buttons for all events, only this event, and this and following events. The
 * inflate overloads inflate the layout, optionally add it to a parent, and pass the root to bind.
 * bind requires all three buttons, throws a NullPointerException naming the first one missing, and
 * otherwise builds the instance. The binding only holds references; checked state and grouping are
 * not handled here.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

public final class DialogContentDeleteRecurringEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * References the view found under R.id.all_events_radio_button; it is never null once a binding
   * exists, because bind throws before construction otherwise.
   */
  @NonNull
  public final RadioButton allEventsRadioButton;

  @NonNull
  public final RadioButton onlyThisEventRadioButton;

  @NonNull
  public final RadioButton thisAndFollowingEventsRadioButton;

  private DialogContentDeleteRecurringEventBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton allEventsRadioButton,
      @NonNull RadioButton onlyThisEventRadioButton,
      @NonNull RadioButton thisAndFollowingEventsRadioButton) {
    this.rootView = rootView;
    this.allEventsRadioButton = allEventsRadioButton;
    this.onlyThisEventRadioButton = onlyThisEventRadioButton;
    this.thisAndFollowingEventsRadioButton = thisAndFollowingEventsRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentDeleteRecurringEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentDeleteRecurringEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView below attaches the root when requested, and
    // that step needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_content_delete_recurring_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentDeleteRecurringEventBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the error message after the block names the first button not
    // found.
    int id;
    missingId: {
      // Lookups run in the order all events, only this event, and then this and following events.
      // If only the last button is missing, id ends as
      // R.id.this_and_following_events_radio_button.
      id = R.id.all_events_radio_button;
      RadioButton allEventsRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (allEventsRadioButton == null) {
        break missingId;
      }

      id = R.id.only_this_event_radio_button;
      RadioButton onlyThisEventRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (onlyThisEventRadioButton == null) {
        break missingId;
      }

      id = R.id.this_and_following_events_radio_button;
      RadioButton thisAndFollowingEventsRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (thisAndFollowingEventsRadioButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws ClassCastException once all
      // three buttons have been found.
      return new DialogContentDeleteRecurringEventBinding((LinearLayout) rootView,
          allEventsRadioButton, onlyThisEventRadioButton, thisAndFollowingEventsRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
