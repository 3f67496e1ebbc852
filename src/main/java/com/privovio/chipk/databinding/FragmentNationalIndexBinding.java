/*
 * Binds the fragment_national_index layout, whose root is itself the index content frame. Bind
 * needs no child lookups, so the only failures are a null root or a root that is not a
 * FrameLayout.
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

public final class FragmentNationalIndexBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout indexContentFrame;

  private FragmentNationalIndexBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout indexContentFrame) {
    this.rootView = rootView;
    this.indexContentFrame = indexContentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNationalIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNationalIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_national_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNationalIndexBinding bind(@NonNull View rootView) {
    // Explicit null check, because no lookup happens that would otherwise fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object is cast twice, so indexContentFrame and the value getRoot returns are one
    // view, not parent and child.
    FrameLayout indexContentFrame = (FrameLayout) rootView;

    return new FragmentNationalIndexBinding((FrameLayout) rootView, indexContentFrame);
  }
}
