/*
 * Wraps the item_notification_entrance layout, a ConstraintLayout holding one ImageView and one
 * TextView. inflate produces the tree and hands it to bind. bind finds both children by ID and
 * either returns the holder or throws NullPointerException naming the first missing ID.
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

public final class ItemNotificationEntranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView66;

  @NonNull
  public final TextView titleTextView;

  private ItemNotificationEntranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView66, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.imageView66 = imageView66;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, since that would make it return the parent.
    // addView below attaches the root instead and needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_notification_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationEntranceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView66;
      ImageView imageView66 = rootView.findViewById(id);
      if (imageView66 == null) {
        break missingId;
      }

      // The title ID comes from com.privovio.capitalorder.R, unlike imageView66, which uses this
      // package's R.
      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemNotificationEntranceBinding((ConstraintLayout) rootView, imageView66,
          titleTextView);
    }
    // Lookups stop at the first null, so if both views are missing only imageView66's ID appears
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
