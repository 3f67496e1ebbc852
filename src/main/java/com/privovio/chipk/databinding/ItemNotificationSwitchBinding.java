/*
 * Binds the item_notification_switch layout: a ConstraintLayout root containing a Switch and a
 * TextView. inflate creates the tree and calls bind, which can also be applied to an already
 * inflated root. bind resolves both children by ID and throws NullPointerException naming the
 * first one missing. It returns the holder only when both are present.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemNotificationSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the platform android.widget.Switch, not an AppCompat or Material switch. The layout's
   * widget under this ID must be assignable to it.
   */
  @NonNull
  public final Switch needPushSwitch;

  @NonNull
  public final TextView titleTextView;

  private ItemNotificationSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch needPushSwitch, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.needPushSwitch = needPushSwitch;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed the parent only for layout params and never attaches the root, so it
    // returns the root. Attaching is done by addView, which fails with a null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_notification_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.privovio.chipk.capital.R.id.need_push_switch;
      Switch needPushSwitch = rootView.findViewById(id);
      if (needPushSwitch == null) {
        break missingId;
      }

      // The switch ID is taken from com.privovio.chipk.capital.R and the title ID from
      // com.privovio.capitalorder.R. Neither lookup uses this package's R.
      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemNotificationSwitchBinding((ConstraintLayout) rootView, needPushSwitch,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
