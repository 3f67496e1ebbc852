/*
 * Wraps the chart_label_line layout, whose LinearLayout root holds two plain Views and a title
 * TextView. Callers get a binding either from inflate, which builds the tree and hands it to bind,
 * or from bind on an existing tree. bind searches for the three children one after another and
 * stops at the first absent one, turning its ID into an exception message. A binding that is
 * returned therefore has every field set.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ChartLabelLineBinding implements ViewBinding {
  /**
   * The view bind received, kept so getRoot can return it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View lineChartColorView1;

  @NonNull
  public final View lineChartColorView2;

  @NonNull
  public final TextView lineChartTitleTextView;

  /**
   * Private; instances come only from bind, after every child has been found.
   */
  private ChartLabelLineBinding(@NonNull LinearLayout rootView, @NonNull View lineChartColorView1,
      @NonNull View lineChartColorView2, @NonNull TextView lineChartTitleTextView) {
    this.rootView = rootView;
    this.lineChartColorView1 = lineChartColorView1;
    this.lineChartColorView2 = lineChartColorView2;
    this.lineChartTitleTextView = lineChartTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartLabelLineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent layout params are generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartLabelLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_label_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartLabelLineBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Each step sets id before searching. For example, if line_chart_color_view2 is absent, id
      // keeps that ID, the break skips the title lookup, and the message names
      // line_chart_color_view2.
      id = com.privovio.chipk.capital.R.id.line_chart_color_view1;
      View lineChartColorView1 = rootView.findViewById(id);
      if (lineChartColorView1 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.line_chart_color_view2;
      View lineChartColorView2 = rootView.findViewById(id);
      if (lineChartColorView2 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.line_chart_title_textView;
      TextView lineChartTitleTextView = rootView.findViewById(id);
      if (lineChartTitleTextView == null) {
        break missingId;
      }

      // Needs rootView to be a LinearLayout; any other root class fails this cast with
      // ClassCastException.
      return new ChartLabelLineBinding((LinearLayout) rootView, lineChartColorView1,
          lineChartColorView2, lineChartTitleTextView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing entry and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
