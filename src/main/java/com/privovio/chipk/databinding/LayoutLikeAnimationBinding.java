/*
 * Wraps the layout_like_animation tree, whose RelativeLayout root also serves as the one named
 * view, so bind does no id lookups and cannot report a missing view.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutLikeAnimationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout likeAnimationRelativeLayout;

  private LayoutLikeAnimationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout likeAnimationRelativeLayout) {
    this.rootView = rootView;
    this.likeAnimationRelativeLayout = likeAnimationRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLikeAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLikeAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_like_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLikeAnimationBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null argument at run time, so this explicit check
    // fails fast with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This field and the root are the same object, and the cast throws ClassCastException when the
    // layout's root is not a RelativeLayout.
    RelativeLayout likeAnimationRelativeLayout = (RelativeLayout) rootView;

    return new LayoutLikeAnimationBinding((RelativeLayout) rootView, likeAnimationRelativeLayout);
  }
}
