/*
 * Wraps a layout whose root is itself the FrameLayout used as the tab content container, so
 * binding needs no child lookups.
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

public final class FragmentTabContentWrapperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tabContentContainerFrameLayout;

  private FragmentTabContentWrapperBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout tabContentContainerFrameLayout) {
    this.rootView = rootView;
    this.tabContentContainerFrameLayout = tabContentContainerFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabContentWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabContentWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, the inflater does not attach; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tab_content_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabContentWrapperBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds, so without this check a null root would yield a
    // binding with both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so this field and getRoot return the same object; a root
    // of any other type throws ClassCastException here.
    FrameLayout tabContentContainerFrameLayout = (FrameLayout) rootView;

    return new FragmentTabContentWrapperBinding((FrameLayout) rootView,
        tabContentContainerFrameLayout);
  }
}
