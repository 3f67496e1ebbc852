/*
 * Binds the activity_notification_setting layout: a back ImageView, an inner ConstraintLayout, a
 * divider View, a ViewStub, a Switch and a TextView, under a ConstraintLayout root. The inflate
 * overloads create the tree and pass it to bind. bind resolves the six children in field order and
 * builds the binding only when all are present; otherwise it throws, naming the first missing ID.
 * Switch here is the platform android.widget.Switch, not an androidx or Material class.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ConstraintLayout constraintLayout13;

  /**
   * Typed as plain View, so the layout may use any view class for it.
   */
  @NonNull
  public final View divider13;

  /**
   * Holds the stub found at bind time; after ViewStub.inflate replaces it, the field still refers
   * to the detached stub, not to the inflated content.
   */
  @NonNull
  public final ViewStub enableSettingNotificationViewStub;

  /**
   * The platform Switch; the binding attaches no listener, so any toggle handling is set up by the
   * caller.
   */
  @NonNull
  public final Switch followPostSwitch;

  @NonNull
  public final TextView textView153;

  private ActivityNotificationSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull ConstraintLayout constraintLayout13,
      @NonNull View divider13, @NonNull ViewStub enableSettingNotificationViewStub,
      @NonNull Switch followPostSwitch, @NonNull TextView textView153) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.constraintLayout13 = constraintLayout13;
    this.divider13 = divider13;
    this.enableSettingNotificationViewStub = enableSettingNotificationViewStub;
    this.followPostSwitch = followPostSwitch;
    this.textView153 = textView153;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; the root is attached solely through the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported in the exception below.
    int id;
    missingId: {
      // IDs alternate between com.privovio.chipk.capital.R and the app's R: the back image, the
      // stub and the switch use the former, the other three the latter.
      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.constraintLayout13;
      ConstraintLayout constraintLayout13 = rootView.findViewById(id);
      if (constraintLayout13 == null) {
        break missingId;
      }

      id = R.id.divider13;
      View divider13 = rootView.findViewById(id);
      if (divider13 == null) {
        break missingId;
      }

      // bind expects the stub not yet inflated; once replaced, this lookup no longer finds a
      // ViewStub under this ID.
      id = com.privovio.chipk.capital.R.id.enable_setting_notification_viewStub;
      ViewStub enableSettingNotificationViewStub = rootView.findViewById(id);
      if (enableSettingNotificationViewStub == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.follow_post_switch;
      Switch followPostSwitch = rootView.findViewById(id);
      if (followPostSwitch == null) {
        break missingId;
      }

      // The last lookup: with the other five present, an absent textView153 makes the exception
      // name this ID.
      id = R.id.textView153;
      TextView textView153 = rootView.findViewById(id);
      if (textView153 == null) {
        break missingId;
      }

      // All six lookups passed, so the root is cast to ConstraintLayout and the binding is built.
      return new ActivityNotificationSettingBinding((ConstraintLayout) rootView, backImageView,
          constraintLayout13, divider13, enableSettingNotificationViewStub, followPostSwitch,
          textView153);
    }
    // id still holds the value from the lookup that failed, so the reported name always matches
    // the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
