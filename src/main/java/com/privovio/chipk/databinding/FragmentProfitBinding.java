/*
 * Binds the views of the fragment_profit layout to typed final fields, so callers reach the chart,
 * tab bar, pricing labels and table container without searching for them. Control runs from either
 * inflate overload into bind, which resolves eighteen required views by ID in a fixed order and
 * only then calls the private constructor. A missing view stops the chain at the first gap and
 * turns into a NullPointerException that names that ID. The binding holds no state beyond the view
 * references, and getRoot exposes the CoordinatorLayout that the layout inflates to.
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

/**
 * The constructor is private, so instances come only from bind; every field is final, so a binding
 * keeps the same view objects for its whole life.
 */
public final class FragmentProfitBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a CoordinatorLayout rather than
   * a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Barrier barrier8;

  @NonNull
  public final LinearLayout chartLabelContainerLinearLayout;

  @NonNull
  public final AppBarLayout profitAppBarLayout;

  @NonNull
  public final CustomCombinedChart profitCombinedChart;

  @NonNull
  public final TextView profitNoDataTextView;

  @NonNull
  public final ConstraintLayout profitPricingConstraintLayout;

  @NonNull
  public final TextView profitPricingContent1TextView;

  @NonNull
  public final TextView profitPricingContent2TextView;

  @NonNull
  public final TextView profitPricingContent3TextView;

  @NonNull
  public final TextView profitPricingDateTextView;

  @NonNull
  public final Guideline profitPricingLeftXGuideline;

  @NonNull
  public final Guideline profitPricingRightXGuideline;

  @NonNull
  public final TextView profitPricingTimeTextView;

  @NonNull
  public final TextView profitPricingTitle1TextView;

  @NonNull
  public final TextView profitPricingTitle2TextView;

  @NonNull
  public final TextView profitPricingTitle3TextView;

  @NonNull
  public final TabLayout profitTabLayout;

  @NonNull
  public final FrameLayout tableProfitContainerFrameLayout;

  /**
   * Stores each reference unchanged; the non-null promise on every parameter holds because bind
   * calls this only after all eighteen lookups have returned non-null.
   */
  private FragmentProfitBinding(@NonNull CoordinatorLayout rootView, @NonNull Barrier barrier8,
      @NonNull LinearLayout chartLabelContainerLinearLayout,
      @NonNull AppBarLayout profitAppBarLayout, @NonNull CustomCombinedChart profitCombinedChart,
      @NonNull TextView profitNoDataTextView,
      @NonNull ConstraintLayout profitPricingConstraintLayout,
      @NonNull TextView profitPricingContent1TextView,
      @NonNull TextView profitPricingContent2TextView,
      @NonNull TextView profitPricingContent3TextView, @NonNull TextView profitPricingDateTextView,
      @NonNull Guideline profitPricingLeftXGuideline,
      @NonNull Guideline profitPricingRightXGuideline,
      @NonNull TextView profitPricingTimeTextView, @NonNull TextView profitPricingTitle1TextView,
      @NonNull TextView profitPricingTitle2TextView,
      @NonNull TextView profitPricingTitle3TextView, @NonNull TabLayout profitTabLayout,
      @NonNull FrameLayout tableProfitContainerFrameLayout) {
    this.rootView = rootView;
    this.barrier8 = barrier8;
    this.chartLabelContainerLinearLayout = chartLabelContainerLinearLayout;
    this.profitAppBarLayout = profitAppBarLayout;
    this.profitCombinedChart = profitCombinedChart;
    this.profitNoDataTextView = profitNoDataTextView;
    this.profitPricingConstraintLayout = profitPricingConstraintLayout;
    this.profitPricingContent1TextView = profitPricingContent1TextView;
    this.profitPricingContent2TextView = profitPricingContent2TextView;
    this.profitPricingContent3TextView = profitPricingContent3TextView;
    this.profitPricingDateTextView = profitPricingDateTextView;
    this.profitPricingLeftXGuideline = profitPricingLeftXGuideline;
    this.profitPricingRightXGuideline = profitPricingRightXGuideline;
    this.profitPricingTimeTextView = profitPricingTimeTextView;
    this.profitPricingTitle1TextView = profitPricingTitle1TextView;
    this.profitPricingTitle2TextView = profitPricingTitle2TextView;
    this.profitPricingTitle3TextView = profitPricingTitle3TextView;
    this.profitTabLayout = profitTabLayout;
    this.tableProfitContainerFrameLayout = tableProfitContainerFrameLayout;
  }

  /**
   * The covariant return type lets callers use CoordinatorLayout methods on the root without a
   * cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentProfitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build the root's layout params for
   * that container while leaving the attach decision to the flag below.
   */
  @NonNull
  public static FragmentProfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profit, parent, false);
    // With attachToParent true the parent must be non-null; a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the attach, so if a view is missing the root is already inside parent
    // when bind throws.
    return bind(root);
  }

  /**
   * Searches rootView's subtree once per ID, in declaration order; the first lookup that returns
   * null decides which ID the error names, and later IDs are not checked.
   */
  @NonNull
  public static FragmentProfitBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // Normal completion returns from inside the block, so the code after it runs only when a break
    // jumped out on a missing view.
    missingId: {
      // The barrier is the first required view and is resolved through this module's R.
      id = R.id.barrier8;
      Barrier barrier8 = (Barrier) rootView.findViewById(id);
      if (barrier8 == null) {
        break missingId;
      }

      // Most IDs here come from com.privovio.chipk.capital.R rather than this module's R; a view
      // whose ID is declared only in the other R class would not be found here.
      id = com.privovio.chipk.capital.R.id.chart_label_container_linearLayout;
      // If a view with this ID exists but is of another class, the cast throws ClassCastException
      // instead of reaching the null check.
      LinearLayout chartLabelContainerLinearLayout = (LinearLayout) rootView.findViewById(id);
      if (chartLabelContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.profit_appBarLayout;
      AppBarLayout profitAppBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (profitAppBarLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.profit_combinedChart;
      CustomCombinedChart profitCombinedChart = (CustomCombinedChart) rootView.findViewById(id);
      if (profitCombinedChart == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.profit_no_data_textView;
      TextView profitNoDataTextView = (TextView) rootView.findViewById(id);
      if (profitNoDataTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.profit_pricing_constraintLayout;
      ConstraintLayout profitPricingConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (profitPricingConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.profit_pricing_content1_textView;
      TextView profitPricingContent1TextView = (TextView) rootView.findViewById(id);
      if (profitPricingContent1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.profit_pricing_content2_textView;
      TextView profitPricingContent2TextView = (TextView) rootView.findViewById(id);
      if (profitPricingContent2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.profit_pricing_content3_textView;
      TextView profitPricingContent3TextView = (TextView) rootView.findViewById(id);
      if (profitPricingContent3TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.profit_pricing_date_textView;
      TextView profitPricingDateTextView = (TextView) rootView.findViewById(id);
      if (profitPricingDateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.profit_pricing_left_x_guideline;
      Guideline profitPricingLeftXGuideline = (Guideline) rootView.findViewById(id);
      if (profitPricingLeftXGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.profit_pricing_right_x_guideline;
      Guideline profitPricingRightXGuideline = (Guideline) rootView.findViewById(id);
      if (profitPricingRightXGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.profit_pricing_time_textView;
      TextView profitPricingTimeTextView = (TextView) rootView.findViewById(id);
      if (profitPricingTimeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.profit_pricing_title1_textView;
      TextView profitPricingTitle1TextView = (TextView) rootView.findViewById(id);
      if (profitPricingTitle1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.profit_pricing_title2_textView;
      TextView profitPricingTitle2TextView = (TextView) rootView.findViewById(id);
      if (profitPricingTitle2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.profit_pricing_title3_textView;
      TextView profitPricingTitle3TextView = (TextView) rootView.findViewById(id);
      if (profitPricingTitle3TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.profit_tabLayout;
      TabLayout profitTabLayout = (TabLayout) rootView.findViewById(id);
      if (profitTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.table_profit_container_frameLayout;
      FrameLayout tableProfitContainerFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (tableProfitContainerFrameLayout == null) {
        break missingId;
      }

      // The root itself must be a CoordinatorLayout; any other type fails this cast only after
      // every child lookup has already passed.
      return new FragmentProfitBinding((CoordinatorLayout) rootView, barrier8,
          chartLabelContainerLinearLayout, profitAppBarLayout, profitCombinedChart,
          profitNoDataTextView, profitPricingConstraintLayout, profitPricingContent1TextView,
          profitPricingContent2TextView, profitPricingContent3TextView, profitPricingDateTextView,
          profitPricingLeftXGuideline, profitPricingRightXGuideline, profitPricingTimeTextView,
          profitPricingTitle1TextView, profitPricingTitle2TextView, profitPricingTitle3TextView,
          profitTabLayout, tableProfitContainerFrameLayout);
    }
    // The local String may share the label's name because Java keeps labels and variables in
    // separate namespaces. If, for example, the profit_tabLayout lookup returned null, id still
    // holds that capital R value here, and getResourceName turns it into the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as a NullPointerException, not as an inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
