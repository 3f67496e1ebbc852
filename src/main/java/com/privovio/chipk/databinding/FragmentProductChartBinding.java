/*
 * Binds the fragment_product_chart layout to typed fields: a line chart and a CustomBarChart, two
 * guidelines, top, mid and bottom label text views, and a pricing container with time, price,
 * change and volume text, plus a not-revealed text view. `inflate` creates the tree and passes the
 * root to `bind`. `bind` checks each id in order and throws with the first absent id's name, so a
 * returned binding has all fifteen fields set. The root itself serves as
 * containerProductChartConstraintLayout and is never looked up.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.github.mikephil.charting.charts.LineChart;

import module.charts.components.CustomBarChart;

public final class FragmentProductChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomLabelPriceTextView;

  @NonNull
  public final CustomBarChart chartProductBarChart;

  /**
   * LineChart comes from the MPAndroidChart library imported above.
   */
  @NonNull
  public final LineChart chartProductLineChart;

  @NonNull
  public final Guideline chartStartGuideline;

  /**
   * The same object as the root view that `getRoot` returns.
   */
  @NonNull
  public final ConstraintLayout containerProductChartConstraintLayout;

  @NonNull
  public final Guideline halfWidthChartGuideline;

  @NonNull
  public final TextView midLabelPriceTextView;

  @NonNull
  public final TextView midLabelVolumeTextView;

  @NonNull
  public final TextView priceChangedPricingTextView;

  @NonNull
  public final TextView priceNotRevealTextView;

  @NonNull
  public final TextView pricePricingTextView;

  /**
   * Kept alongside its text views, but `bind` finds those through the root, so nothing here checks
   * which container they sit in.
   */
  @NonNull
  public final LinearLayout pricingContainerLinearLayout;

  @NonNull
  public final TextView timePricingTextView;

  @NonNull
  public final TextView topLabelPriceTextView;

  @NonNull
  public final TextView volumePricingTextView;

  private FragmentProductChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomLabelPriceTextView, @NonNull CustomBarChart chartProductBarChart,
      @NonNull LineChart chartProductLineChart, @NonNull Guideline chartStartGuideline,
      @NonNull ConstraintLayout containerProductChartConstraintLayout,
      @NonNull Guideline halfWidthChartGuideline, @NonNull TextView midLabelPriceTextView,
      @NonNull TextView midLabelVolumeTextView, @NonNull TextView priceChangedPricingTextView,
      @NonNull TextView priceNotRevealTextView, @NonNull TextView pricePricingTextView,
      @NonNull LinearLayout pricingContainerLinearLayout, @NonNull TextView timePricingTextView,
      @NonNull TextView topLabelPriceTextView, @NonNull TextView volumePricingTextView) {
    this.rootView = rootView;
    this.bottomLabelPriceTextView = bottomLabelPriceTextView;
    this.chartProductBarChart = chartProductBarChart;
    this.chartProductLineChart = chartProductLineChart;
    this.chartStartGuideline = chartStartGuideline;
    this.containerProductChartConstraintLayout = containerProductChartConstraintLayout;
    this.halfWidthChartGuideline = halfWidthChartGuideline;
    this.midLabelPriceTextView = midLabelPriceTextView;
    this.midLabelVolumeTextView = midLabelVolumeTextView;
    this.priceChangedPricingTextView = priceChangedPricingTextView;
    this.priceNotRevealTextView = priceNotRevealTextView;
    this.pricePricingTextView = pricePricingTextView;
    this.pricingContainerLinearLayout = pricingContainerLinearLayout;
    this.timePricingTextView = timePricingTextView;
    this.topLabelPriceTextView = topLabelPriceTextView;
    this.volumePricingTextView = volumePricingTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false means nothing is attached; the caller adds `getRoot()` wherever
    // the chart belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root; attachment is done by the addView
    // below. Parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_product_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductChartBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      // Every id in this method comes from the capital R class, while inflate takes the layout
      // itself from com.privovio.chipk.R. Setting id before each search lets the failure path name
      // the view that was absent.
      id = com.privovio.chipk.capital.R.id.bottom_label_price_textView;
      TextView bottomLabelPriceTextView = rootView.findViewById(id);
      if (bottomLabelPriceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.chart_product_barChart;
      // findViewById's generic return is cast at this assignment, so a view of another class under
      // this id fails with ClassCastException rather than a missing-view error.
      CustomBarChart chartProductBarChart = rootView.findViewById(id);
      if (chartProductBarChart == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.chart_product_lineChart;
      LineChart chartProductLineChart = rootView.findViewById(id);
      if (chartProductLineChart == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.chart_start_guideline;
      Guideline chartStartGuideline = rootView.findViewById(id);
      if (chartStartGuideline == null) {
        break missingId;
      }

      // No lookup and no break are possible here. id keeps the chart_start_guideline value, and
      // only the cast can fail, with ClassCastException, if the root is not a ConstraintLayout.
      ConstraintLayout containerProductChartConstraintLayout = (ConstraintLayout) rootView;

      id = com.privovio.chipk.capital.R.id.half_width_chart_guideline;
      Guideline halfWidthChartGuideline = rootView.findViewById(id);
      if (halfWidthChartGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.mid_label_price_textView;
      TextView midLabelPriceTextView = rootView.findViewById(id);
      if (midLabelPriceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.mid_label_volume_textView;
      TextView midLabelVolumeTextView = rootView.findViewById(id);
      if (midLabelVolumeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_pricing_textView;
      TextView priceChangedPricingTextView = rootView.findViewById(id);
      if (priceChangedPricingTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_not_reveal_textView;
      TextView priceNotRevealTextView = rootView.findViewById(id);
      if (priceNotRevealTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_pricing_textView;
      TextView pricePricingTextView = rootView.findViewById(id);
      if (pricePricingTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.pricing_container_linearLayout;
      LinearLayout pricingContainerLinearLayout = rootView.findViewById(id);
      if (pricingContainerLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.time_pricing_textView;
      TextView timePricingTextView = rootView.findViewById(id);
      if (timePricingTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.top_label_price_textView;
      TextView topLabelPriceTextView = rootView.findViewById(id);
      if (topLabelPriceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.volume_pricing_textView;
      TextView volumePricingTextView = rootView.findViewById(id);
      if (volumePricingTextView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Eleven of them are TextViews, so
      // swapping two would compile and bind each field to the other's view.
      return new FragmentProductChartBinding((ConstraintLayout) rootView, bottomLabelPriceTextView,
          chartProductBarChart, chartProductLineChart, chartStartGuideline,
          containerProductChartConstraintLayout, halfWidthChartGuideline, midLabelPriceTextView,
          midLabelVolumeTextView, priceChangedPricingTextView, priceNotRevealTextView,
          pricePricingTextView, pricingContainerLinearLayout, timePricingTextView,
          topLabelPriceTextView, volumePricingTextView);
    }
    // Runs only after a break. For example, if price_not_reveal_textView is absent, the eight
    // lookups before it succeeded and id holds its value, so the exception ends with that entry's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
