/*
 * Wraps a view tree inflated from fragment_index_k_line_chart, rooted at a LinearLayout, holding
 * typed references to a Button, a CombinedChart from the MPAndroidChart library and an inner
 * LinearLayout. inflate creates the tree and hands it to bind, which looks up the three views in
 * order and throws on the first one missing.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.github.mikephil.charting.charts.CombinedChart;

public final class FragmentIndexKLineChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonOpenChartActivity;

  @NonNull
  public final CombinedChart combinedChartCandleStick;

  @NonNull
  public final LinearLayout layoutChartOuter;

  private FragmentIndexKLineChartBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonOpenChartActivity,
      @NonNull CombinedChart combinedChartCandleStick,
      @NonNull LinearLayout layoutChartOuter) {
    this.rootView = rootView;
    this.buttonOpenChartActivity = buttonOpenChartActivity;
    this.combinedChartCandleStick = combinedChartCandleStick;
    this.layoutChartOuter = layoutChartOuter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexKLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexKLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters; attaching happens by hand below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_index_k_line_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexKLineChartBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break it names the absent view, e.g. a
    // layout without the chart leaves id at R.id.combined_chart_candle_stick for the message.
    missingId: {
      id = R.id.button_OpenChartActivity;
      Button buttonOpenChartActivity = (Button) rootView.findViewById(id);
      if (buttonOpenChartActivity == null) {
        break missingId;
      }

      id = R.id.combined_chart_candle_stick;
      CombinedChart combinedChartCandleStick = (CombinedChart) rootView.findViewById(id);
      if (combinedChartCandleStick == null) {
        break missingId;
      }

      id = R.id.layout_chart_outer;
      LinearLayout layoutChartOuter = (LinearLayout) rootView.findViewById(id);
      if (layoutChartOuter == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root element to be a LinearLayout; the child casts
      // above likewise throw ClassCastException if an id sits on a view of another type.
      return new FragmentIndexKLineChartBinding((LinearLayout) rootView, buttonOpenChartActivity,
          combinedChartCandleStick, layoutChartOuter);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
