/*
 * Holds typed references to the two text views of the item_notify_user layout, which has a
 * ConstraintLayout root. The inflate overloads build the view tree from that layout and pass it to
 * bind. bind looks up each child by id and either returns a binding or throws, naming the first id
 * it could not find.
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

public final class ItemNotifyUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clickedNotifyUserTextView;

  @NonNull
  public final TextView notifyUserTextView;

  private ItemNotifyUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clickedNotifyUserTextView, @NonNull TextView notifyUserTextView) {
    this.rootView = rootView;
    this.clickedNotifyUserTextView = clickedNotifyUserTextView;
    this.notifyUserTextView = notifyUserTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotifyUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container-specific layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotifyUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching
    // happens separately below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_notify_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotifyUserBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so if both views are absent only the clicked text view's id is
      // reported.
      id = com.privovio.chipk.capital.R.id.clicked_notify_user_textView;
      TextView clickedNotifyUserTextView = rootView.findViewById(id);
      if (clickedNotifyUserTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.notify_user_textView;
      TextView notifyUserTextView = rootView.findViewById(id);
      if (notifyUserTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a
      // ConstraintLayout.
      return new ItemNotifyUserBinding((ConstraintLayout) rootView, clickedNotifyUserTextView,
          notifyUserTextView);
    }
    // getResourceName returns the full "package:id/name" form, so the message ends with something
    // like "id/notify_user_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
