/*
 * Gives typed access to the item_notification layout: a ConstraintLayout root with an ImageView,
 * an AppCompatImageView and three TextViews. Both inflate overloads build the tree and pass its
 * root to bind, which can also be called on an existing view. bind looks up each child by ID and
 * throws NullPointerException naming the first one not found. It constructs the holder only after
 * all five are located.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView while norifyTypeImageView is AppCompatImageView. bind assigns
   * findViewById's result to these types, so the layout's widgets must be compatible or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final AppCompatImageView norifyTypeImageView;

  @NonNull
  public final TextView notifyTimeTextView;

  @NonNull
  public final TextView titleTextView;

  private ItemNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull TextView contentTextView,
      @NonNull AppCompatImageView norifyTypeImageView, @NonNull TextView notifyTimeTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.contentTextView = contentTextView;
    this.norifyTypeImageView = norifyTypeImageView;
    this.notifyTimeTextView = notifyTimeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and never attaches, so it returns the
    // root. addView attaches it when asked, and a null parent then causes a NullPointerException.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // None of the five IDs in this method comes from this package's R. Four are from
      // com.privovio.chipk.capital.R and the title from com.privovio.capitalorder.R.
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

      id = com.privovio.chipk.capital.R.id.norify_type_imageView;
      AppCompatImageView norifyTypeImageView = rootView.findViewById(id);
      if (norifyTypeImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.notify_time_textView;
      TextView notifyTimeTextView = rootView.findViewById(id);
      if (notifyTimeTextView == null) {
        break missingId;
      }

      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast still fails if rootView is not a
      // ConstraintLayout.
      return new ItemNotificationBinding((ConstraintLayout) rootView, avatarImageView,
          contentTextView, norifyTypeImageView, notifyTimeTextView, titleTextView);
    }
    // On a failed lookup, id holds the ID that was being searched for, and getResourceName
    // converts it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
