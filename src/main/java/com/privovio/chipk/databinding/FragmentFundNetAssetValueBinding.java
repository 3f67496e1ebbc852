/*
 * Binds the fragment_fund_net_asset_value layout. inflate turns it into a view tree, and bind
 * resolves eight child views in order, including a chart, a period TabLayout and a plain View, and
 * gives them with the root to the private constructor. The root must be a ConstraintLayout. The
 * first child that cannot be found ends binding with a NullPointerException naming that id, so a
 * successful binding always has every field filled.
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
 * Creatable only through inflate or bind. It keeps references, not copies of any view state.
 */
public final class FragmentFundNetAssetValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier28;

  @NonNull
  public final CustomCombinedChart fundNetAssetValueChart;

  @NonNull
  public final ConstraintLayout fundNetAssetValueLegendConstraintLayout;

  @NonNull
  public final TabLayout periodTabLayout;

  @NonNull
  public final TextView textView270;

  @NonNull
  public final TextView textView272;

  @NonNull
  public final TextView textView275;

  /**
   * Typed as plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View view273;

  /**
   * Called by bind alone, after all eight lookups succeed.
   */
  private FragmentFundNetAssetValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier28, @NonNull CustomCombinedChart fundNetAssetValueChart,
      @NonNull ConstraintLayout fundNetAssetValueLegendConstraintLayout,
      @NonNull TabLayout periodTabLayout, @NonNull TextView textView270,
      @NonNull TextView textView272, @NonNull TextView textView275, @NonNull View view273) {
    this.rootView = rootView;
    this.barrier28 = barrier28;
    this.fundNetAssetValueChart = fundNetAssetValueChart;
    this.fundNetAssetValueLegendConstraintLayout = fundNetAssetValueLegendConstraintLayout;
    this.periodTabLayout = periodTabLayout;
    this.textView270 = textView270;
    this.textView272 = textView272;
    this.textView275 = textView275;
    this.view273 = view273;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundNetAssetValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundNetAssetValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching separately keeps the root, not the parent,
    // as the view passed to bind.
    View root = inflater.inflate(R.layout.fragment_fund_net_asset_value, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise this throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFundNetAssetValueBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every null check breaks out of this labeled block to the error path. Only the path with no
    // breaks reaches the return.
    missingId: {
      id = R.id.barrier28;
      Barrier barrier28 = rootView.findViewById(R.id.barrier28);
      if (barrier28 == null) {
        break missingId;
      }

      // The chart, period_tabLayout and any id written with the capital package come from that
      // package. The barrier, legend layout, text views and view273 do not.
      id = com.privovio.chipk.capital.R.id.fund_net_asset_value_chart;
      CustomCombinedChart fundNetAssetValueChart = rootView.findViewById(com.privovio.chipk.capital.R.id.fund_net_asset_value_chart);
      if (fundNetAssetValueChart == null) {
        break missingId;
      }

      id = R.id.fund_net_asset_value_legend_constraintLayout;
      ConstraintLayout fundNetAssetValueLegendConstraintLayout = rootView.findViewById(R.id.fund_net_asset_value_legend_constraintLayout);
      if (fundNetAssetValueLegendConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.period_tabLayout;
      TabLayout periodTabLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.period_tabLayout);
      if (periodTabLayout == null) {
        break missingId;
      }

      id = R.id.textView270;
      TextView textView270 = rootView.findViewById(R.id.textView270);
      if (textView270 == null) {
        break missingId;
      }

      id = R.id.textView272;
      TextView textView272 = rootView.findViewById(R.id.textView272);
      if (textView272 == null) {
        break missingId;
      }

      id = R.id.textView275;
      TextView textView275 = rootView.findViewById(R.id.textView275);
      if (textView275 == null) {
        break missingId;
      }

      id = R.id.view273;
      View view273 = rootView.findViewById(R.id.view273);
      if (view273 == null) {
        break missingId;
      }

      return new FragmentFundNetAssetValueBinding((ConstraintLayout) rootView, barrier28,
          fundNetAssetValueChart, fundNetAssetValueLegendConstraintLayout, periodTabLayout,
          textView270, textView272, textView275, view273);
    }
    // id names the failed lookup. For example, a missing textView272 after textView270 was found
    // leaves id at textView272, and textView275 and view273 are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
