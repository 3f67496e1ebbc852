/*
 * Binds two TextViews of R.layout.layout_enable_setting_notification under a ConstraintLayout
 * root. bind also stores the root in enableAppSettingNotificationConstraintLayout. inflate creates
 * the views and passes the root to bind. bind casts the root first, then looks up the two ids, and
 * throws naming the first one missing.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutEnableSettingNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the root by a cast, not a lookup, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout enableAppSettingNotificationConstraintLayout;

  @NonNull
  public final TextView goSettingNotificationTextView;

  @NonNull
  public final TextView textView49;

  private LayoutEnableSettingNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout enableAppSettingNotificationConstraintLayout,
      @NonNull TextView goSettingNotificationTextView, @NonNull TextView textView49) {
    this.rootView = rootView;
    this.enableAppSettingNotificationConstraintLayout = enableAppSettingNotificationConstraintLayout;
    this.goSettingNotificationTextView = goSettingNotificationTextView;
    this.textView49 = textView49;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnableSettingNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnableSettingNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the only attach is the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_enable_setting_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnableSettingNotificationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      // Unlike the other lookups, this cast runs before any id is resolved, so a root that is not
      // a ConstraintLayout throws ClassCastException even when both ids are also missing.
      ConstraintLayout enableAppSettingNotificationConstraintLayout = (ConstraintLayout) rootView;

      // This id comes from com.privovio.chipk.capital.R, while textView49 uses com.privovio.chipk.R.
      id = com.privovio.chipk.capital.R.id.go_setting_notification_textView;
      TextView goSettingNotificationTextView = rootView.findViewById(id);
      if (goSettingNotificationTextView == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = rootView.findViewById(id);
      if (textView49 == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the second cast of the root cannot fail because
      // the first one already did not.
      return new LayoutEnableSettingNotificationBinding((ConstraintLayout) rootView,
          enableAppSettingNotificationConstraintLayout, goSettingNotificationTextView, textView49);
    }
    // id is assigned before each null check, so on a break it names the text view that was not
    // found, whichever R class it came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
