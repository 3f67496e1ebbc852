/*
 * Binds a row of holding-rate figures: text views for date, employee holding, large-trader change,
 * large-trader holding and retail holding, plus the root constraint layout, which is exposed a
 * second time as itemLargeTraderConstraint. inflate builds the tree and calls bind. bind looks the
 * children up in order and throws for the first missing one. Only then does it construct the
 * binding, so no public field is null.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemLargeTraderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView dateTextView;

  public final TextView employeeHoldingRateTextView;

  /**
   * Refers to the same object as the root returned by getRoot; it is not found by id, so it can
   * never be the missing view that bind reports.
   */
  public final ConstraintLayout itemLargeTraderConstraint;

  public final TextView largeTraderChangeRateTextView;

  public final TextView largeTraderHoldingRateTextView;

  public final TextView retailTraderHoldingRateTextView;

  private ItemLargeTraderBinding(ConstraintLayout rootView, TextView dateTextView,
      TextView employeeHoldingRateTextView, ConstraintLayout itemLargeTraderConstraint,
      TextView largeTraderChangeRateTextView, TextView largeTraderHoldingRateTextView,
      TextView retailTraderHoldingRateTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.employeeHoldingRateTextView = employeeHoldingRateTextView;
    this.itemLargeTraderConstraint = itemLargeTraderConstraint;
    this.largeTraderChangeRateTextView = largeTraderChangeRateTextView;
    this.largeTraderHoldingRateTextView = largeTraderHoldingRateTextView;
    this.retailTraderHoldingRateTextView = retailTraderHoldingRateTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemLargeTraderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added at the end of parent's children, carrying the
   * layout params the inflater built from parent.
   */
  public static ItemLargeTraderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_large_trader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLargeTraderBinding bind(View rootView) {
    int id;
    missingId: {
      // The date id comes from com.privovio.chipk.capital.R, while the other lookups use this
      // module's R.
      id = com.privovio.chipk.capital.R.id.date_textView;
      TextView dateTextView = (TextView) rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.employee_holding_rate_textView;
      TextView employeeHoldingRateTextView = (TextView) rootView.findViewById(id);
      if (employeeHoldingRateTextView == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so id is not updated here and still holds the
      // employee id until the next lookup overwrites it.
      ConstraintLayout itemLargeTraderConstraint = (ConstraintLayout) rootView;

      id = R.id.large_trader_change_rate_textView;
      TextView largeTraderChangeRateTextView = (TextView) rootView.findViewById(id);
      if (largeTraderChangeRateTextView == null) {
        break missingId;
      }

      id = R.id.large_trader_holding_rate_textView;
      TextView largeTraderHoldingRateTextView = (TextView) rootView.findViewById(id);
      if (largeTraderHoldingRateTextView == null) {
        break missingId;
      }

      id = R.id.retail_trader_holding_rate_textView;
      TextView retailTraderHoldingRateTextView = (TextView) rootView.findViewById(id);
      if (retailTraderHoldingRateTextView == null) {
        break missingId;
      }

      // rootView is cast twice, once above and once here, and both casts yield the same
      // ConstraintLayout.
      return new ItemLargeTraderBinding((ConstraintLayout) rootView, dateTextView,
          employeeHoldingRateTextView, itemLargeTraderConstraint, largeTraderChangeRateTextView,
          largeTraderHoldingRateTextView, retailTraderHoldingRateTextView);
    }
    // For instance, if only retail_trader_holding_rate_textView is absent, all earlier lookups
    // pass, id ends on that view and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
