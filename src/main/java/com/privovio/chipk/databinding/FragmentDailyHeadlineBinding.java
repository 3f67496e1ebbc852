/*
 * Wraps the fragment_daily_headline layout so callers reach its TabLayout and ViewPager2 through
 * typed fields instead of repeated id lookups. Both inflate overloads end in bind. bind resolves
 * each required child by id and calls the private constructor only when every lookup succeeds, so
 * a binding it returns never holds a null view.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentDailyHeadlineBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout dailyHeadlineTabLayout;

  @NonNull
  public final ViewPager2 dailyHeadlineViewPager;

  private FragmentDailyHeadlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout dailyHeadlineTabLayout, @NonNull ViewPager2 dailyHeadlineViewPager) {
    this.rootView = rootView;
    this.dailyHeadlineTabLayout = dailyHeadlineTabLayout;
    this.dailyHeadlineViewPager = dailyHeadlineViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is never attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflated root gets layout params that fit it; attaching is
    // left false here and done by addView below when asked.
    View root = inflater.inflate(R.layout.fragment_daily_headline, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyHeadlineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.daily_headline_tabLayout;
      TabLayout dailyHeadlineTabLayout = rootView.findViewById(id);
      if (dailyHeadlineTabLayout == null) {
        break missingId;
      }

      id = R.id.daily_headline_viewPager;
      ViewPager2 dailyHeadlineViewPager = rootView.findViewById(id);
      if (dailyHeadlineViewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view handed to bind is not a ConstraintLayout.
      return new FragmentDailyHeadlineBinding((ConstraintLayout) rootView, dailyHeadlineTabLayout,
          dailyHeadlineViewPager);
    }
    // getResourceName turns the numeric id into a "package:id/entry" name for the message, for
    // example one ending in id/daily_headline_viewPager when the tabs exist but the pager does
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
