/*
 * Binds the fragment_fund_performance layout. inflate produces the tree, and bind resolves ten
 * child views in a fixed order, including a chart, a legend container, four text views and two
 * plain Views. When every lookup succeeds, bind passes them with the root to the private
 * constructor. The root must be a ConstraintLayout. The first missing view aborts with a
 * NullPointerException that names its id, so no partly bound object is ever returned.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

import module.charts.components.CustomCombinedChart;

/**
 * The private constructor means the only ways to obtain an instance are inflate and bind.
 */
public final class FragmentFundPerformanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier28;

  @NonNull
  public final CustomCombinedChart fundPerformanceChart;

  @NonNull
  public final ConstraintLayout fundPerformanceLegendConstraintLayout;

  @NonNull
  public final TabLayout periodTabLayout;

  @NonNull
  public final TextView textView266;

  @NonNull
  public final TextView textView268;

  @NonNull
  public final TextView textView270;

  @NonNull
  public final TextView textView271;

  /**
   * view44 and view46 are typed as plain View, so code using them gets only base View methods.
   */
  @NonNull
  public final View view44;

  @NonNull
  public final View view46;

  /**
   * Called only from bind, with ten lookups already checked against null.
   */
  private FragmentFundPerformanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier28, @NonNull CustomCombinedChart fundPerformanceChart,
      @NonNull ConstraintLayout fundPerformanceLegendConstraintLayout,
      @NonNull TabLayout periodTabLayout, @NonNull TextView textView266,
      @NonNull TextView textView268, @NonNull TextView textView270, @NonNull TextView textView271,
      @NonNull View view44, @NonNull View view46) {
    this.rootView = rootView;
    this.barrier28 = barrier28;
    this.fundPerformanceChart = fundPerformanceChart;
    this.fundPerformanceLegendConstraintLayout = fundPerformanceLegendConstraintLayout;
    this.periodTabLayout = periodTabLayout;
    this.textView266 = textView266;
    this.textView268 = textView268;
    this.textView270 = textView270;
    this.textView271 = textView271;
    this.view44 = view44;
    this.view46 = view46;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so that inflate returns the layout's own root. That root is then
    // added to parent by addView when asked.
    View root = inflater.inflate(R.layout.fragment_fund_performance, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFundPerformanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed check breaks out of this labeled block. The return is reached only when none of
    // the ten checks fails.
    missingId: {
      id = R.id.barrier28;
      Barrier barrier28 = rootView.findViewById(R.id.barrier28);
      if (barrier28 == null) {
        break missingId;
      }

      // Only fund_performance_chart and period_tabLayout use ids from the capital package. The
      // other eight lookups use unqualified ids.
      id = com.privovio.chipk.capital.R.id.fund_performance_chart;
      CustomCombinedChart fundPerformanceChart = rootView.findViewById(com.privovio.chipk.capital.R.id.fund_performance_chart);
      if (fundPerformanceChart == null) {
        break missingId;
      }

      id = R.id.fund_performance_legend_constraintLayout;
      ConstraintLayout fundPerformanceLegendConstraintLayout = rootView.findViewById(R.id.fund_performance_legend_constraintLayout);
      if (fundPerformanceLegendConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.period_tabLayout;
      TabLayout periodTabLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.period_tabLayout);
      if (periodTabLayout == null) {
        break missingId;
      }

      id = R.id.textView266;
      TextView textView266 = rootView.findViewById(R.id.textView266);
      if (textView266 == null) {
        break missingId;
      }

      id = R.id.textView268;
      TextView textView268 = rootView.findViewById(R.id.textView268);
      if (textView268 == null) {
        break missingId;
      }

      id = R.id.textView270;
      TextView textView270 = rootView.findViewById(R.id.textView270);
      if (textView270 == null) {
        break missingId;
      }

      id = R.id.textView271;
      TextView textView271 = rootView.findViewById(R.id.textView271);
      if (textView271 == null) {
        break missingId;
      }

      id = R.id.view44;
      View view44 = rootView.findViewById(R.id.view44);
      if (view44 == null) {
        break missingId;
      }

      id = R.id.view46;
      View view46 = rootView.findViewById(R.id.view46);
      if (view46 == null) {
        break missingId;
      }

      // The cast runs after all lookups, so it fails only for a root of the wrong type, never for
      // a missing child.
      return new FragmentFundPerformanceBinding((ConstraintLayout) rootView, barrier28,
          fundPerformanceChart, fundPerformanceLegendConstraintLayout, periodTabLayout, textView266,
          textView268, textView270, textView271, view44, view46);
    }
    // id is left at the lookup that failed. For example, if textView268 is missing, the first five
    // views are found, and textView270, textView271, view44 and view46 are never searched.
    // getResourceName throws Resources.NotFoundException if id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
