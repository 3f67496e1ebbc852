/*
 * Wraps the chart_label_bar layout: a LinearLayout root holding two plain Views and a title
 * TextView. Both inflate overloads build the view tree and pass it to bind, and bind can also be
 * called directly on a tree that is already inflated. bind looks up each child in a fixed order.
 * It either returns a binding that holds all of them or throws an exception naming the first one
 * it could not find, so a binding never exists with a null view.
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

public final class ChartLabelBarBinding implements ViewBinding {
  /**
   * Root of the layout, the same object handed to bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View barChartColor1View;

  @NonNull
  public final View barChartColor2View;

  @NonNull
  public final TextView barChartTitleTextView;

  private ChartLabelBarBinding(@NonNull LinearLayout rootView, @NonNull View barChartColor1View,
      @NonNull View barChartColor2View, @NonNull TextView barChartTitleTextView) {
    this.rootView = rootView;
    this.barChartColor1View = barChartColor1View;
    this.barChartColor2View = barChartColor2View;
    this.barChartTitleTextView = barChartTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartLabelBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a parent, and the caller
    // must place it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartLabelBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent to build fitting layout
    // params. The view is added by hand below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.chart_label_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartLabelBarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = com.privovio.chipk.capital.R.id.bar_chart_color1_view;
      View barChartColor1View = rootView.findViewById(id);
      if (barChartColor1View == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.bar_chart_color2_view;
      View barChartColor2View = rootView.findViewById(id);
      if (barChartColor2View == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.bar_chart_title_textView;
      TextView barChartTitleTextView = rootView.findViewById(id);
      if (barChartTitleTextView == null) {
        break missingId;
      }

      // All three lookups succeeded. rootView must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ChartLabelBarBinding((LinearLayout) rootView, barChartColor1View,
          barChartColor2View, barChartTitleTextView);
    }
    // Only reached through a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
