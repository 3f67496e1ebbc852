/*
 * Wraps the notification popup layout, whose root is a ConstraintLayout with no child views
 * exposed by id, so the binding holds only that root.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class PopupNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PopupNotificationBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching happens below, and only when
    // attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.popup_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNotificationBinding bind(@NonNull View rootView) {
    // bind does no id lookups, so this null check is its only validation apart from the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // Throws ClassCastException if the given view is not a ConstraintLayout.
    return new PopupNotificationBinding((ConstraintLayout) rootView);
  }
}
