/*
 * Wraps the notification-setting popup layout and exposes one ImageView from it. inflate creates
 * the view tree and delegates to bind. bind looks the image up by id and refuses to build a
 * binding without it.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class PopupNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView42;

  private PopupNotificationSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView42) {
    this.rootView = rootView;
    this.imageView42 = imageView42;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNotificationSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id comes from the app's own R class and must match the one the layout declares.
      id = R.id.imageView42;
      ImageView imageView42 = rootView.findViewById(id);
      if (imageView42 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after the image lookup, so a wrongly typed root
      // fails with ClassCastException.
      return new PopupNotificationSettingBinding((ConstraintLayout) rootView, imageView42);
    }
    // Reached only when the image lookup returned null; id still holds that id, so the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
