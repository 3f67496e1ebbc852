/*
 * Gives typed access to the views of the fragment_trader layout, whose root is a
 * CoordinatorLayout. Either inflate overload builds the view tree from that layout and passes its
 * root to bind. bind looks up eighteen required child views by id in a fixed order and calls the
 * private constructor only when every lookup succeeds. A missing view ends binding with an
 * exception naming the first absent id. The instance keeps no state beyond these final view
 * references, set once at construction.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader.TraderChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Every public field is final and points into the single view tree given to bind, so an instance
 * cannot be moved to another tree; binding again yields a new instance.
 */
public final class FragmentTraderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its concrete CoordinatorLayout
   * type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView employeeHoldingRateTextView;

  @NonNull
  public final TextView majorTraderChangeRateTextView;

  @NonNull
  public final LinearLayout majorTraderHoldingNumLinear;

  @NonNull
  public final TextView majorTraderHoldingRateTextView;

  @NonNull
  public final TabLayout majorTraderNumTabLayout;

  @NonNull
  public final TextView retailTraderHoldingRateTextView;

  @NonNull
  public final TabLayout retailTraderNumTabLayout;

  @NonNull
  public final AppBarLayout traderAppBarLayout;

  /**
   * Typed as the screen's own TraderChart class; bind assigns whatever view carries the
   * trader_chart id, and the generic findViewById result is cast to this type on assignment.
   */
  @NonNull
  public final TraderChart traderChart;

  @NonNull
  public final TextView traderChartPricingTimeTextView;

  @NonNull
  public final RecyclerView traderDataRecyclerView;

  @NonNull
  public final ConstraintLayout traderDataTitleConstraint;

  @NonNull
  public final LinearLayout traderHoldingNumLinear;

  @NonNull
  public final LinearLayout traderLineLegendLinear;

  @NonNull
  public final ProgressBar traderLoadingProgressBar;

  @NonNull
  public final TextView traderNoChartDataTextView;

  @NonNull
  public final TextView traderNoDataTextView;

  /**
   * Private, so the only way to an instance is bind, and every argument has passed its null check
   * there before it reaches this constructor.
   */
  private FragmentTraderBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView dateTextView,
      @NonNull TextView employeeHoldingRateTextView, @NonNull TextView majorTraderChangeRateTextView,
      @NonNull LinearLayout majorTraderHoldingNumLinear,
      @NonNull TextView majorTraderHoldingRateTextView,
      @NonNull TabLayout majorTraderNumTabLayout,
      @NonNull TextView retailTraderHoldingRateTextView,
      @NonNull TabLayout retailTraderNumTabLayout, @NonNull AppBarLayout traderAppBarLayout,
      @NonNull TraderChart traderChart, @NonNull TextView traderChartPricingTimeTextView,
      @NonNull RecyclerView traderDataRecyclerView,
      @NonNull ConstraintLayout traderDataTitleConstraint,
      @NonNull LinearLayout traderHoldingNumLinear, @NonNull LinearLayout traderLineLegendLinear,
      @NonNull ProgressBar traderLoadingProgressBar, @NonNull TextView traderNoChartDataTextView,
      @NonNull TextView traderNoDataTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.employeeHoldingRateTextView = employeeHoldingRateTextView;
    this.majorTraderChangeRateTextView = majorTraderChangeRateTextView;
    this.majorTraderHoldingNumLinear = majorTraderHoldingNumLinear;
    this.majorTraderHoldingRateTextView = majorTraderHoldingRateTextView;
    this.majorTraderNumTabLayout = majorTraderNumTabLayout;
    this.retailTraderHoldingRateTextView = retailTraderHoldingRateTextView;
    this.retailTraderNumTabLayout = retailTraderNumTabLayout;
    this.traderAppBarLayout = traderAppBarLayout;
    this.traderChart = traderChart;
    this.traderChartPricingTimeTextView = traderChartPricingTimeTextView;
    this.traderDataRecyclerView = traderDataRecyclerView;
    this.traderDataTitleConstraint = traderDataTitleConstraint;
    this.traderHoldingNumLinear = traderHoldingNumLinear;
    this.traderLineLegendLinear = traderLineLegendLinear;
    this.traderLoadingProgressBar = traderLoadingProgressBar;
    this.traderNoChartDataTextView = traderNoChartDataTextView;
    this.traderNoDataTextView = traderNoDataTextView;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout so callers can use it without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with a null parent, LayoutInflater builds no
   * layout params for the root element.
   */
  @NonNull
  public static FragmentTraderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTraderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the inflated root itself rather than parent.
    // parent is still passed so the root's layout params are built for it. Attaching, if asked,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_trader, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so when a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts a root from any source, not only from inflate. findViewById checks rootView and its
   * descendants. The lookups stop at the first null, so only that one id is reported even if
   * several views are absent.
   */
  @NonNull
  public static FragmentTraderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break leaves the block with id still set to the failed lookup and falls through to the
    // throw. For example, if dateTextView is found but employee_holding_rate_textView is not, id
    // holds this module's R value for that name when the message is built.
    missingId: {
      // Some ids come from the com.privovio.chipk.capital R class and others from this module's R.
      // Each lookup must keep the same R class as the layout that declares the id. Switching it
      // yields a different int, and the view will be reported missing.
      id = com.privovio.chipk.capital.R.id.date_textView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.employee_holding_rate_textView;
      TextView employeeHoldingRateTextView = rootView.findViewById(id);
      if (employeeHoldingRateTextView == null) {
        break missingId;
      }

      id = R.id.major_trader_change_rate_textView;
      TextView majorTraderChangeRateTextView = rootView.findViewById(id);
      if (majorTraderChangeRateTextView == null) {
        break missingId;
      }

      id = R.id.major_trader_holding_num_linear;
      LinearLayout majorTraderHoldingNumLinear = rootView.findViewById(id);
      if (majorTraderHoldingNumLinear == null) {
        break missingId;
      }

      id = R.id.major_trader_holding_rate_textView;
      TextView majorTraderHoldingRateTextView = rootView.findViewById(id);
      if (majorTraderHoldingRateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.major_trader_num_tabLayout;
      TabLayout majorTraderNumTabLayout = rootView.findViewById(id);
      if (majorTraderNumTabLayout == null) {
        break missingId;
      }

      id = R.id.retail_trader_holding_rate_textView;
      TextView retailTraderHoldingRateTextView = rootView.findViewById(id);
      if (retailTraderHoldingRateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.retail_trader_num_tabLayout;
      TabLayout retailTraderNumTabLayout = rootView.findViewById(id);
      if (retailTraderNumTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.trader_appBarLayout;
      AppBarLayout traderAppBarLayout = rootView.findViewById(id);
      if (traderAppBarLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.trader_chart;
      // If a view of another class carries this id, the cast on assignment throws
      // ClassCastException instead of the missing-view error.
      TraderChart traderChart = rootView.findViewById(id);
      if (traderChart == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.trader_chart_pricing_time_textView;
      TextView traderChartPricingTimeTextView = rootView.findViewById(id);
      if (traderChartPricingTimeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.trader_data_RecyclerView;
      RecyclerView traderDataRecyclerView = rootView.findViewById(id);
      if (traderDataRecyclerView == null) {
        break missingId;
      }

      id = R.id.trader_data_title_constraint;
      ConstraintLayout traderDataTitleConstraint = rootView.findViewById(id);
      if (traderDataTitleConstraint == null) {
        break missingId;
      }

      id = R.id.trader_holding_num_linear;
      LinearLayout traderHoldingNumLinear = rootView.findViewById(id);
      if (traderHoldingNumLinear == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.trader_line_legend_linear;
      LinearLayout traderLineLegendLinear = rootView.findViewById(id);
      if (traderLineLegendLinear == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.trader_loading_ProgressBar;
      ProgressBar traderLoadingProgressBar = rootView.findViewById(id);
      if (traderLoadingProgressBar == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.trader_no_chart_data_textView;
      TextView traderNoChartDataTextView = rootView.findViewById(id);
      if (traderNoChartDataTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.trader_no_data_textView;
      TextView traderNoDataTextView = rootView.findViewById(id);
      if (traderNoDataTextView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view. The cast requires the layout root to
      // be a CoordinatorLayout; any other root type throws ClassCastException here even though
      // every child exists.
      return new FragmentTraderBinding((CoordinatorLayout) rootView, dateTextView,
          employeeHoldingRateTextView, majorTraderChangeRateTextView, majorTraderHoldingNumLinear,
          majorTraderHoldingRateTextView, majorTraderNumTabLayout, retailTraderHoldingRateTextView,
          retailTraderNumTabLayout, traderAppBarLayout, traderChart, traderChartPricingTimeTextView,
          traderDataRecyclerView, traderDataTitleConstraint, traderHoldingNumLinear,
          traderLineLegendLinear, traderLoadingProgressBar, traderNoChartDataTextView,
          traderNoDataTextView);
    }
    // getResourceName turns the int back into its package:type/entry form using rootView's
    // resources, so the message carries a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
