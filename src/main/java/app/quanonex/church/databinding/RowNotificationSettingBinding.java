/*
 * Wraps the row_notification_setting layout, whose root is itself the SettingView. No children are
 * looked up, and both fields hold that one view.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SettingView;

public final class RowNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final SettingView rootView;

  @NonNull
  public final SettingView settingsView;

  private RowNotificationSettingBinding(@NonNull SettingView rootView,
      @NonNull SettingView settingsView) {
    this.rootView = rootView;
    this.settingsView = settingsView;
  }

  @Override
  @NonNull
  public SettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated SettingView is the return value. A true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.row_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationSettingBinding bind(@NonNull View rootView) {
    // An explicit check despite the annotation: a null argument fails here with the message
    // rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a SettingView throws ClassCastException here.
    SettingView settingView = (SettingView) rootView;

    return new RowNotificationSettingBinding(settingView, settingView);
  }
}
