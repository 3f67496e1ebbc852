/*
 * Holds typed references to the item_price_monitor_notification layout: an avatar ImageView and
 * three TextViews under a ConstraintLayout root. inflate builds the tree and passes its root to
 * bind, which checks the four children in order and constructs the binding only if all are
 * present. A failed lookup throws with the resource name of the first missing id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Instances come only from bind, so every field is non-null once one exists.
 */
public final class ItemPriceMonitorNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView notifyTimeTextView;

  @NonNull
  public final TextView titleTextView;

  private ItemPriceMonitorNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull TextView contentTextView,
      @NonNull TextView notifyTimeTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.contentTextView = contentTextView;
    this.notifyTimeTextView = notifyTimeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceMonitorNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true with a null parent throws at parent.addView before any view
   * lookup runs.
   */
  @NonNull
  public static ItemPriceMonitorNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_price_monitor_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since it is cast to one when the binding is built.
   */
  @NonNull
  public static ItemPriceMonitorNotificationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error.
    int id;
    missingId: {
      id = com.privovio.chipk.capital.R.id.avatar_imageView;
      ImageView avatarImageView = rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_textView;
      TextView contentTextView = rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.notify_time_textView;
      TextView notifyTimeTextView = rootView.findViewById(id);
      if (notifyTimeTextView == null) {
        break missingId;
      }

      // As with the other lookups, only the int value of this id reaches findViewById, whichever R
      // class supplies it.
      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemPriceMonitorNotificationBinding((ConstraintLayout) rootView, avatarImageView,
          contentTextView, notifyTimeTextView, titleTextView);
    }
    // Runs only after a break, using the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
