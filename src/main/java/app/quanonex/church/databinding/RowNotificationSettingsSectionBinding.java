/*
 * Wraps the row_notification_settings_section layout, a lone MaterialTextView. bind casts the root
 * to that type and stores it as both the root and notificationSettingsSectionTextView, so the two
 * are always the same view.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowNotificationSettingsSectionBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView notificationSettingsSectionTextView;

  private RowNotificationSettingsSectionBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView notificationSettingsSectionTextView) {
    this.rootView = rootView;
    this.notificationSettingsSectionTextView = notificationSettingsSectionTextView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is done by hand so that the text view
    // itself is returned.
    View root = inflater.inflate(R.layout.row_notification_settings_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationSettingsSectionBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type, such as a plain TextView, throws ClassCastException here.
    MaterialTextView materialTextView = (MaterialTextView) rootView;

    return new RowNotificationSettingsSectionBinding(materialTextView, materialTextView);
  }
}
