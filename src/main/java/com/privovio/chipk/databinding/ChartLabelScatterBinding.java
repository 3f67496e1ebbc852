/*
 * Wraps the chart_label_scatter layout: a LinearLayout root with an ImageView and a TextView.
 * inflate creates the tree from the layout resource and delegates to bind, which finds both
 * children by ID. bind returns a binding only when both are present and otherwise throws with the
 * name of the first missing ID.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ChartLabelScatterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chartLabelImageView;

  @NonNull
  public final TextView chartNameTextView;

  /**
   * Private, so the only way to obtain an instance is through bind once both children are found.
   */
  private ChartLabelScatterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chartLabelImageView, @NonNull TextView chartNameTextView) {
    this.rootView = rootView;
    this.chartLabelImageView = chartLabelImageView;
    this.chartNameTextView = chartNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartLabelScatterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the returned root has no parent layout params
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartLabelScatterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; it is added to parent below only when
    // attachToParent is true, and then bind runs on it either way.
    View root = inflater.inflate(R.layout.chart_label_scatter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartLabelScatterBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = com.privovio.chipk.capital.R.id.chart_label_imageView;
      // findViewById is generic, so the ImageView type comes from this assignment; a view of
      // another class under this ID throws ClassCastException instead of taking the break.
      ImageView chartLabelImageView = rootView.findViewById(id);
      if (chartLabelImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.chart_name_textView;
      TextView chartNameTextView = rootView.findViewById(id);
      if (chartNameTextView == null) {
        break missingId;
      }

      return new ChartLabelScatterBinding((LinearLayout) rootView, chartLabelImageView,
          chartNameTextView);
    }
    // id still holds whichever of the two IDs failed, because it is assigned just before each
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
