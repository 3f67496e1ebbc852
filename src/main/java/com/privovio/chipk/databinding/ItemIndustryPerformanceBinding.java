/*
 * Inflates or binds the item_industry_performance layout, whose root is a LinearLayout, and keeps
 * references to two TextViews, a ConstraintLayout and a bare View. Both inflate methods end in
 * bind, which resolves the four ids in declaration order and builds the binding only when every
 * one is present. A missing id ends in a NullPointerException that names that id's resource, so
 * callers never receive a partly filled binding.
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
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemIndustryPerformanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView industryNameTextView;

  @NonNull
  public final ConstraintLayout performanceBarContainerConstraintLayout;

  /**
   * Typed only as View, so callers reach nothing beyond the base View API through this field.
   */
  @NonNull
  public final View performanceBarView;

  @NonNull
  public final TextView quotePriceTextView;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private ItemIndustryPerformanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView industryNameTextView,
      @NonNull ConstraintLayout performanceBarContainerConstraintLayout,
      @NonNull View performanceBarView, @NonNull TextView quotePriceTextView) {
    this.rootView = rootView;
    this.industryNameTextView = industryNameTextView;
    this.performanceBarContainerConstraintLayout = performanceBarContainerConstraintLayout;
    this.performanceBarView = performanceBarView;
    this.quotePriceTextView = quotePriceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndustryPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root that belongs to no parent; its layout attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndustryPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params match it; adding the view is left to
    // the step below.
    View root = inflater.inflate(R.layout.item_industry_performance, parent, false);
    // A null parent with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndustryPerformanceBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    // All four ids come from the com.privovio.chipk.capital resource class rather than this
    // package's R. Example: if the name TextView and the container are found but
    // performance_bar_view is not, id holds that value at the break and the exception names it.
    missingId: {
      id = com.privovio.chipk.capital.R.id.industry_name_textView;
      TextView industryNameTextView = rootView.findViewById(id);
      if (industryNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.performance_bar_container_constraintLayout;
      ConstraintLayout performanceBarContainerConstraintLayout = rootView.findViewById(id);
      if (performanceBarContainerConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.performance_bar_view;
      View performanceBarView = rootView.findViewById(id);
      if (performanceBarView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.quote_price_textView;
      TextView quotePriceTextView = rootView.findViewById(id);
      if (quotePriceTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new ItemIndustryPerformanceBinding((LinearLayout) rootView, industryNameTextView,
          performanceBarContainerConstraintLayout, performanceBarView, quotePriceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
