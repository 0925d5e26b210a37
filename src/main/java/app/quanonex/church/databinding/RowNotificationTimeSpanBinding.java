/*
 * Wraps the row_notification_time_span layout, a lone TextView. bind casts the root and stores it
 * as both the root and notificationTimeSpanRowTextView, so updating one updates the view returned
 * by getRoot.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

public final class RowNotificationTimeSpanBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView notificationTimeSpanRowTextView;

  private RowNotificationTimeSpanBinding(@NonNull TextView rootView,
      @NonNull TextView notificationTimeSpanRowTextView) {
    this.rootView = rootView;
    this.notificationTimeSpanRowTextView = notificationTimeSpanRowTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationTimeSpanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationTimeSpanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the TextView is returned. A true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_notification_time_span, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationTimeSpanBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any TextView subclass passes this cast. Other view types throw ClassCastException.
    TextView textView = (TextView) rootView;

    return new RowNotificationTimeSpanBinding(textView, textView);
  }
}
