/*
 * Wraps the fragment_revenue layout in an object that exposes its CoordinatorLayout root and
 * sixteen child views as typed fields. A caller either inflates the layout through one of the two
 * inflate overloads, which both end in bind, or passes an already inflated tree straight to bind.
 * bind looks up every child by id, in field order, and builds the instance only when every lookup
 * succeeded; otherwise it throws, naming the first id it could not find. Once built, the object
 * only holds references and does no further lookups.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import module.charts.components.CustomCombinedChart;

public final class FragmentRevenueBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot; bind fills it by casting the view it was given, so
   * the layout's root must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Barrier barrier7;

  @NonNull
  public final LinearLayout chartLabelContainerLinearLayout;

  @NonNull
  public final TextView profitNoDataTextView;

  @NonNull
  public final AppBarLayout revenueAppBarLayout;

  /**
   * Typed as the project's CustomCombinedChart, so the lookup in bind assigns the found view to
   * that type and a view of another class under revenue_combinedChart fails there with a
   * ClassCastException.
   */
  @NonNull
  public final CustomCombinedChart revenueCombinedChart;

  @NonNull
  public final ConstraintLayout revenuePricingConstraintLayout;

  @NonNull
  public final TextView revenuePricingContent1TextView;

  @NonNull
  public final TextView revenuePricingContent2TextView;

  @NonNull
  public final TextView revenuePricingDateTextView;

  @NonNull
  public final Guideline revenuePricingLeftXGuideline;

  @NonNull
  public final Guideline revenuePricingRightXGuideline;

  @NonNull
  public final TextView revenuePricingTimeTextView;

  @NonNull
  public final TextView revenuePricingTitle1TextView;

  @NonNull
  public final TextView revenuePricingTitle2TextView;

  @NonNull
  public final TabLayout revenueTabLayout;

  @NonNull
  public final FrameLayout tableRevenueContainerFrameLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private FragmentRevenueBinding(@NonNull CoordinatorLayout rootView, @NonNull Barrier barrier7,
      @NonNull LinearLayout chartLabelContainerLinearLayout,
      @NonNull TextView profitNoDataTextView, @NonNull AppBarLayout revenueAppBarLayout,
      @NonNull CustomCombinedChart revenueCombinedChart,
      @NonNull ConstraintLayout revenuePricingConstraintLayout,
      @NonNull TextView revenuePricingContent1TextView,
      @NonNull TextView revenuePricingContent2TextView,
      @NonNull TextView revenuePricingDateTextView,
      @NonNull Guideline revenuePricingLeftXGuideline,
      @NonNull Guideline revenuePricingRightXGuideline,
      @NonNull TextView revenuePricingTimeTextView,
      @NonNull TextView revenuePricingTitle1TextView,
      @NonNull TextView revenuePricingTitle2TextView, @NonNull TabLayout revenueTabLayout,
      @NonNull FrameLayout tableRevenueContainerFrameLayout) {
    this.rootView = rootView;
    this.barrier7 = barrier7;
    this.chartLabelContainerLinearLayout = chartLabelContainerLinearLayout;
    this.profitNoDataTextView = profitNoDataTextView;
    this.revenueAppBarLayout = revenueAppBarLayout;
    this.revenueCombinedChart = revenueCombinedChart;
    this.revenuePricingConstraintLayout = revenuePricingConstraintLayout;
    this.revenuePricingContent1TextView = revenuePricingContent1TextView;
    this.revenuePricingContent2TextView = revenuePricingContent2TextView;
    this.revenuePricingDateTextView = revenuePricingDateTextView;
    this.revenuePricingLeftXGuideline = revenuePricingLeftXGuideline;
    this.revenuePricingRightXGuideline = revenuePricingRightXGuideline;
    this.revenuePricingTimeTextView = revenuePricingTimeTextView;
    this.revenuePricingTitle1TextView = revenuePricingTitle1TextView;
    this.revenuePricingTitle2TextView = revenuePricingTitle2TextView;
    this.revenueTabLayout = revenueTabLayout;
    this.tableRevenueContainerFrameLayout = tableRevenueContainerFrameLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root object on every call; nothing is inflated or looked up here.
    return rootView;
  }

  @NonNull
  public static FragmentRevenueBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the tree is left detached and its root layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRevenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater does not attach; with true it would return the parent
    // instead of the layout's own root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_revenue, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRevenueBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // The labeled block works as a forward jump: each failed lookup breaks out to the error code
    // after the block, and the only normal way out is the return of the finished binding.
    missingId: {
      // id is reassigned before each lookup so that, after a break, it still holds the id that was
      // not found.
      id = R.id.barrier7;
      Barrier barrier7 = rootView.findViewById(id);
      if (barrier7 == null) {
        break missingId;
      }

      // Ids here come from two R classes, the app's own and com.privovio.chipk.capital.R; a lookup
      // fails whenever the inflated tree holds no view with that exact int.
      id = com.privovio.chipk.capital.R.id.chart_label_container_linearLayout;
      LinearLayout chartLabelContainerLinearLayout = rootView.findViewById(id);
      if (chartLabelContainerLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.profit_no_data_textView;
      TextView profitNoDataTextView = rootView.findViewById(id);
      if (profitNoDataTextView == null) {
        break missingId;
      }

      id = R.id.revenue_appBarLayout;
      AppBarLayout revenueAppBarLayout = rootView.findViewById(id);
      if (revenueAppBarLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.revenue_combinedChart;
      CustomCombinedChart revenueCombinedChart = rootView.findViewById(id);
      if (revenueCombinedChart == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.revenue_pricing_constraintLayout;
      ConstraintLayout revenuePricingConstraintLayout = rootView.findViewById(id);
      if (revenuePricingConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.revenue_pricing_content1_textView;
      TextView revenuePricingContent1TextView = rootView.findViewById(id);
      if (revenuePricingContent1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.revenue_pricing_content2_textView;
      TextView revenuePricingContent2TextView = rootView.findViewById(id);
      if (revenuePricingContent2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.revenue_pricing_date_textView;
      TextView revenuePricingDateTextView = rootView.findViewById(id);
      if (revenuePricingDateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.revenue_pricing_left_x_guideline;
      Guideline revenuePricingLeftXGuideline = rootView.findViewById(id);
      if (revenuePricingLeftXGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.revenue_pricing_right_x_guideline;
      Guideline revenuePricingRightXGuideline = rootView.findViewById(id);
      if (revenuePricingRightXGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.revenue_pricing_time_textView;
      TextView revenuePricingTimeTextView = rootView.findViewById(id);
      if (revenuePricingTimeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.revenue_pricing_title1_textView;
      TextView revenuePricingTitle1TextView = rootView.findViewById(id);
      if (revenuePricingTitle1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.revenue_pricing_title2_textView;
      TextView revenuePricingTitle2TextView = rootView.findViewById(id);
      if (revenuePricingTitle2TextView == null) {
        break missingId;
      }

      // Example: if only revenue_tabLayout is absent, the fourteen lookups above succeed, this one
      // returns null, the exception names revenue_tabLayout, and the final container lookup is
      // never tried.
      id = com.privovio.chipk.capital.R.id.revenue_tabLayout;
      TabLayout revenueTabLayout = rootView.findViewById(id);
      if (revenueTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.table_revenue_container_frameLayout;
      FrameLayout tableRevenueContainerFrameLayout = rootView.findViewById(id);
      if (tableRevenueContainerFrameLayout == null) {
        break missingId;
      }

      // The cast assumes the root itself is a CoordinatorLayout; any other root type throws
      // ClassCastException here even after all children were found.
      return new FragmentRevenueBinding((CoordinatorLayout) rootView, barrier7,
          chartLabelContainerLinearLayout, profitNoDataTextView, revenueAppBarLayout,
          revenueCombinedChart, revenuePricingConstraintLayout, revenuePricingContent1TextView,
          revenuePricingContent2TextView, revenuePricingDateTextView, revenuePricingLeftXGuideline,
          revenuePricingRightXGuideline, revenuePricingTimeTextView, revenuePricingTitle1TextView,
          revenuePricingTitle2TextView, revenueTabLayout, tableRevenueContainerFrameLayout);
    }
    // getResourceName turns the int back into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a binding
    // with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
