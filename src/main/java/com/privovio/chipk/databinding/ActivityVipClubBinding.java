/*
 * Binds the VIP club layout, whose root FrameLayout is itself the container. bind therefore needs
 * no child lookups and stores one view in two places.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityVipClubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerFrameLayout;

  private ActivityVipClubBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerFrameLayout) {
    this.rootView = rootView;
    this.containerFrameLayout = containerFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipClubBinding bind(@NonNull View rootView) {
    // Checked here because there is no findViewById call, and casting null would not fail, so a
    // null root would otherwise be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // containerFrameLayout and getRoot return the same object; a root that is not a FrameLayout
    // throws ClassCastException at this cast.
    FrameLayout containerFrameLayout = (FrameLayout) rootView;

    return new ActivityVipClubBinding((FrameLayout) rootView, containerFrameLayout);
  }
}
