/*
 * Holds the two required children of the item_notification_header layout, a TextView and a plain
 * View, under a ConstraintLayout root. Inflating always goes through bind, which locates each
 * child by ID in order. bind throws NullPointerException naming the first one it cannot find, so a
 * returned holder has both fields set.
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

public final class ItemNotificationHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleNotificationHeader;

  /**
   * Declared as View, so bind accepts any widget class the layout places under this ID.
   */
  @NonNull
  public final View view5;

  private ItemNotificationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleNotificationHeader, @NonNull View view5) {
    this.rootView = rootView;
    this.titleNotificationHeader = titleNotificationHeader;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notification_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID comes from com.privovio.chipk.capital.R while view5 uses this package's R. Each
      // must exist under that class's entry or bind fails.
      id = com.privovio.chipk.capital.R.id.title_notification_header;
      TextView titleNotificationHeader = rootView.findViewById(id);
      if (titleNotificationHeader == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      return new ItemNotificationHeaderBinding((ConstraintLayout) rootView, titleNotificationHeader,
          view5);
    }
    // id still holds the ID of the lookup that failed. getResourceName turns it into a
    // package:type/entry string, so the message reads as a name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
