/*
 * Wraps the fragment_focus_root layout, whose root is a LinearLayout, and exposes its tab strip
 * and ViewPager2 as typed fields. The inflate overloads inflate the layout and pass the root to
 * bind, which checks the two ids in order and throws, naming the first missing one.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentFocusRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout focusRootTabLayout;

  @NonNull
  public final ViewPager2 focusRootViewPager2;

  /**
   * Only bind calls this, after both views were found non-null.
   */
  private FragmentFocusRootBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout focusRootTabLayout, @NonNull ViewPager2 focusRootViewPager2) {
    this.rootView = rootView;
    this.focusRootTabLayout = focusRootTabLayout;
    this.focusRootViewPager2 = focusRootViewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFocusRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFocusRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_focus_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFocusRootBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If the tab layout is missing, the pager is never looked up and the error names
      // focus_root_tabLayout.
      id = com.privovio.chipk.capital.R.id.focus_root_tabLayout;
      TabLayout focusRootTabLayout = rootView.findViewById(id);
      if (focusRootTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.focus_root_viewPager2;
      ViewPager2 focusRootViewPager2 = rootView.findViewById(id);
      if (focusRootViewPager2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new FragmentFocusRootBinding((LinearLayout) rootView, focusRootTabLayout,
          focusRootViewPager2);
    }
    // id still holds the value of the lookup that broke out, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
