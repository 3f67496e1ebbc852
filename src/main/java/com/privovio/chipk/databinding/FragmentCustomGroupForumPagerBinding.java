/*
 * Binds the tab layout and view pager of the fragment_custom_group_forum_pager layout to final
 * fields. The inflate overloads hand off to bind, which requires both views and a ConstraintLayout
 * root.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A view binding class for the layout fragment_custom_group_forum_pager.xml.
 */
public final class FragmentCustomGroupForumPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout customgroupForumTabLayout;

  @NonNull
  public final ViewPager customgroupForumViewPager;

  private FragmentCustomGroupForumPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout customgroupForumTabLayout,
      @NonNull ViewPager customgroupForumViewPager) {
    this.rootView = rootView;
    this.customgroupForumTabLayout = customgroupForumTabLayout;
    this.customgroupForumViewPager = customgroupForumViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and no attaching.
   */
  @NonNull
  public static FragmentCustomGroupForumPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomGroupForumPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since the root is attached by hand
    // through addView.
    View root = inflater.inflate(R.layout.fragment_custom_group_forum_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomGroupForumPagerBinding bind(@NonNull View rootView) {
    int id;
    // The tab layout is checked first and then the pager, so if both are absent the error names
    // only the tab layout.
    missingId: {
      id = R.id.customgroup_forum_tabLayout;
      TabLayout customgroupForumTabLayout = rootView.findViewById(id);
      if (customgroupForumTabLayout == null) {
        break missingId;
      }

      id = R.id.customgroup_forum_viewPager;
      ViewPager customgroupForumViewPager = rootView.findViewById(id);
      if (customgroupForumViewPager == null) {
        break missingId;
      }

      // Reached only when both lookups succeed, which is why these fields can be marked NonNull.
      return new FragmentCustomGroupForumPagerBinding((ConstraintLayout) rootView,
          customgroupForumTabLayout, customgroupForumViewPager);
    }
    // getResourceName can itself throw Resources.NotFoundException if id does not belong to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
