/*
 * Binds the markets performance layout: a ConstraintLayout root holding a tab bar, a ViewPager2
 * and an included title bar. The inflate methods build the tree and call bind, which looks up each
 * id in order and throws NullPointerException naming the first one it cannot find. The included
 * title bar is bound through IncludeTitleBarBinding, so callers reach its views through a nested
 * binding and not through a raw View.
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

public final class ActivityMarketsPerformanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout marketsPerformanceTabLayout;

  @NonNull
  public final ViewPager2 marketsPerformanceViewPager2;

  /**
   * Nested binding for the included title bar, built by IncludeTitleBarBinding.bind from the view
   * found at R.id.title_include.
   */
  @NonNull
  public final IncludeTitleBarBinding titleInclude;

  /**
   * Called only from bind, after the nested title binding has been created.
   */
  private ActivityMarketsPerformanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout marketsPerformanceTabLayout,
      @NonNull ViewPager2 marketsPerformanceViewPager2, @NonNull IncludeTitleBarBinding titleInclude) {
    this.rootView = rootView;
    this.marketsPerformanceTabLayout = marketsPerformanceTabLayout;
    this.marketsPerformanceViewPager2 = marketsPerformanceViewPager2;
    this.titleInclude = titleInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketsPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketsPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root; parent, when given, only supplies
    // layout parameters, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_markets_performance, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketsPerformanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Both the tab and pager ids resolve from another package's R class.
      id = com.privovio.chipk.capital.R.id.markets_performance_tabLayout;
      TabLayout marketsPerformanceTabLayout = rootView.findViewById(id);
      if (marketsPerformanceTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.markets_performance_viewPager2;
      ViewPager2 marketsPerformanceViewPager2 = rootView.findViewById(id);
      if (marketsPerformanceViewPager2 == null) {
        break missingId;
      }

      id = R.id.title_include;
      View titleInclude = rootView.findViewById(id);
      if (titleInclude == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind passes straight out of this method, since nothing
      // here catches it.
      IncludeTitleBarBinding binding_titleInclude = IncludeTitleBarBinding.bind(titleInclude);

      return new ActivityMarketsPerformanceBinding((ConstraintLayout) rootView,
          marketsPerformanceTabLayout, marketsPerformanceViewPager2, binding_titleInclude);
    }
    // id holds whichever lookup failed, for example R.id.title_include if the included layout is
    // absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
