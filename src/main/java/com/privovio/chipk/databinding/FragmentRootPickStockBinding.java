/*
 * Binds the fragment_root_pick_stock layout, whose root is itself the only bound view, so bind
 * does no id lookup and both fields end up referring to the same FrameLayout.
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

public final class FragmentRootPickStockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout pickStockFrameLayout;

  private FragmentRootPickStockBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout pickStockFrameLayout) {
    this.rootView = rootView;
    this.pickStockFrameLayout = pickStockFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRootPickStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRootPickStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_root_pick_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRootPickStockBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, rather than on a later cast or lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root serves as the pick-stock container; a root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout pickStockFrameLayout = (FrameLayout) rootView;

    return new FragmentRootPickStockBinding((FrameLayout) rootView, pickStockFrameLayout);
  }
}
