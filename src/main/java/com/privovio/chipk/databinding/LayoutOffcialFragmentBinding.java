/*
 * Gives typed access to a tab layout and a view pager inside the layout_offcial_fragment layout,
 * whose root must be a LinearLayout. The inflate overloads inflate the layout and pass the root to
 * bind, which looks up both views and throws if either is missing.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class LayoutOffcialFragmentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TabLayout newOfficeTabLayout;

  public final ViewPager officialViewPager;

  private LayoutOffcialFragmentBinding(LinearLayout rootView, TabLayout newOfficeTabLayout,
      ViewPager officialViewPager) {
    this.rootView = rootView;
    this.newOfficeTabLayout = newOfficeTabLayout;
    this.officialViewPager = officialViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOffcialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOffcialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the root is added below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_offcial_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOffcialFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The tab layout is checked first, so if both views are missing the message names
    // newOfficeTabLayout.
    missingId: {
      id = R.id.newOfficeTabLayout;
      TabLayout newOfficeTabLayout = rootView.findViewById(id);
      if (newOfficeTabLayout == null) {
        break missingId;
      }

      id = R.id.officialViewPager;
      ViewPager officialViewPager = rootView.findViewById(id);
      if (officialViewPager == null) {
        break missingId;
      }

      return new LayoutOffcialFragmentBinding((LinearLayout) rootView, newOfficeTabLayout,
          officialViewPager);
    }
    // Turns the missing view's numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
