/*
 * Wraps the inflated three-period inventory header layout and hands out direct, non-null
 * references to its cells, each a FrameLayout paired with a TextView, plus three guidelines and a
 * nested period container. Callers either call inflate, which inflates the layout and then calls
 * bind, or call bind on a view they already have. bind resolves every view once, in a fixed order.
 * It stops at the first id it cannot find and throws, so a binding object exists only when every
 * view is present. All fields are final and set once in the private constructor.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Every public field refers to a view inside the root's hierarchy, so writes to them change what
 * the inflated header shows.
 */
public final class OrderLayoutInventoryAfterPlateInventoryThreePeriodHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout chipConcentrateRateFrameLayout;

  @NonNull
  public final TextView chipConcentrateRateTextView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  /**
   * Not looked up by id: bind casts the root view itself, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout headerConstraintLayout;

  @NonNull
  public final FrameLayout inventoryPriceFrameLayout;

  @NonNull
  public final TextView inventoryPriceTextView;

  @NonNull
  public final FrameLayout inventoryStockFrameLayout;

  @NonNull
  public final TextView inventoryStockTextView;

  @NonNull
  public final FrameLayout onePeriodFrameLayout;

  @NonNull
  public final TextView onePeriodTextView;

  /**
   * Resolved through the app's own R class, unlike most cells, which come from the capital
   * package's R.
   */
  @NonNull
  public final ConstraintLayout periodConstrainLayout;

  @NonNull
  public final FrameLayout threePeriodFrameLayout;

  @NonNull
  public final TextView threePeriodTextView;

  @NonNull
  public final FrameLayout twoPeriodFrameLayout;

  @NonNull
  public final TextView twoPeriodTextView;

  @NonNull
  public final FrameLayout upAndDownPercentageFrameLayout;

  @NonNull
  public final TextView upAndDownPercentageTextView;

  /**
   * Private so that bind is the only way to build an instance, which ensures no field is ever
   * null.
   */
  private OrderLayoutInventoryAfterPlateInventoryThreePeriodHeaderBinding(
      @NonNull ConstraintLayout rootView, @NonNull FrameLayout chipConcentrateRateFrameLayout,
      @NonNull TextView chipConcentrateRateTextView, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ConstraintLayout headerConstraintLayout,
      @NonNull FrameLayout inventoryPriceFrameLayout, @NonNull TextView inventoryPriceTextView,
      @NonNull FrameLayout inventoryStockFrameLayout, @NonNull TextView inventoryStockTextView,
      @NonNull FrameLayout onePeriodFrameLayout, @NonNull TextView onePeriodTextView,
      @NonNull ConstraintLayout periodConstrainLayout,
      @NonNull FrameLayout threePeriodFrameLayout, @NonNull TextView threePeriodTextView,
      @NonNull FrameLayout twoPeriodFrameLayout, @NonNull TextView twoPeriodTextView,
      @NonNull FrameLayout upAndDownPercentageFrameLayout,
      @NonNull TextView upAndDownPercentageTextView) {
    this.rootView = rootView;
    this.chipConcentrateRateFrameLayout = chipConcentrateRateFrameLayout;
    this.chipConcentrateRateTextView = chipConcentrateRateTextView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.headerConstraintLayout = headerConstraintLayout;
    this.inventoryPriceFrameLayout = inventoryPriceFrameLayout;
    this.inventoryPriceTextView = inventoryPriceTextView;
    this.inventoryStockFrameLayout = inventoryStockFrameLayout;
    this.inventoryStockTextView = inventoryStockTextView;
    this.onePeriodFrameLayout = onePeriodFrameLayout;
    this.onePeriodTextView = onePeriodTextView;
    this.periodConstrainLayout = periodConstrainLayout;
    this.threePeriodFrameLayout = threePeriodFrameLayout;
    this.threePeriodTextView = threePeriodTextView;
    this.twoPeriodFrameLayout = twoPeriodFrameLayout;
    this.twoPeriodTextView = twoPeriodTextView;
    this.upAndDownPercentageFrameLayout = upAndDownPercentageFrameLayout;
    this.upAndDownPercentageTextView = upAndDownPercentageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attaching, so the caller
   * must add getRoot() to a container itself.
   */
  @NonNull
  public static OrderLayoutInventoryAfterPlateInventoryThreePeriodHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLayoutInventoryAfterPlateInventoryThreePeriodHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent is still passed so the inflater can build
    // layout params for the root from it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.order_layout_inventory_after_plate_inventory_three_period_header, parent, false);
    // When attachToParent is true, parent must not be null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLayoutInventoryAfterPlateInventoryThreePeriodHeaderBinding bind(
      @NonNull View rootView) {
    // Holds the id of the lookup most recently tried, so after a break it names exactly the view
    // that was not found.
    int id;
    // Any failed lookup breaks out of this block to the throw below, skipping construction
    // entirely.
    missingId: {
      // Ids come from two resource classes, com.privovio.chipk.capital.R and com.privovio.chipk.R.
      // Each must match the id the layout declares, or the lookup returns null and bind throws.
      id = com.privovio.chipk.capital.R.id.chip_concentrate_rate_frameLayout;
      FrameLayout chipConcentrateRateFrameLayout = rootView.findViewById(id);
      if (chipConcentrateRateFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.chip_concentrate_rate_textView;
      TextView chipConcentrateRateTextView = rootView.findViewById(id);
      if (chipConcentrateRateTextView == null) {
        break missingId;
      }

      // The three guidelines use ids from the app's own R class.
      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      // A cast rather than a lookup: if the root is not a ConstraintLayout this throws
      // ClassCastException, not the missing-view exception, and only after the earlier lookups
      // have succeeded.
      ConstraintLayout headerConstraintLayout = (ConstraintLayout) rootView;

      id = com.privovio.chipk.capital.R.id.inventory_price_frameLayout;
      FrameLayout inventoryPriceFrameLayout = rootView.findViewById(id);
      if (inventoryPriceFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.inventory_price_textView;
      TextView inventoryPriceTextView = rootView.findViewById(id);
      if (inventoryPriceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.inventory_stock_frameLayout;
      FrameLayout inventoryStockFrameLayout = rootView.findViewById(id);
      if (inventoryStockFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.inventory_stock_textView;
      TextView inventoryStockTextView = rootView.findViewById(id);
      if (inventoryStockTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_period_frameLayout;
      FrameLayout onePeriodFrameLayout = rootView.findViewById(id);
      if (onePeriodFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_period_textView;
      TextView onePeriodTextView = rootView.findViewById(id);
      if (onePeriodTextView == null) {
        break missingId;
      }

      id = R.id.period_constrainLayout;
      ConstraintLayout periodConstrainLayout = rootView.findViewById(id);
      if (periodConstrainLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.three_period_frameLayout;
      FrameLayout threePeriodFrameLayout = rootView.findViewById(id);
      if (threePeriodFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.three_period_textView;
      TextView threePeriodTextView = rootView.findViewById(id);
      if (threePeriodTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.two_period_frameLayout;
      FrameLayout twoPeriodFrameLayout = rootView.findViewById(id);
      if (twoPeriodFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.two_period_textView;
      TextView twoPeriodTextView = rootView.findViewById(id);
      if (twoPeriodTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.up_and_down_percentage_frameLayout;
      FrameLayout upAndDownPercentageFrameLayout = rootView.findViewById(id);
      if (upAndDownPercentageFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.up_and_down_percentage_textView;
      TextView upAndDownPercentageTextView = rootView.findViewById(id);
      if (upAndDownPercentageTextView == null) {
        break missingId;
      }

      // The root is cast a second time and passed in again, so the first two ConstraintLayout
      // arguments are the same view.
      return new OrderLayoutInventoryAfterPlateInventoryThreePeriodHeaderBinding((ConstraintLayout) rootView,
          chipConcentrateRateFrameLayout, chipConcentrateRateTextView, guideline1, guideline2,
          guideline3, headerConstraintLayout, inventoryPriceFrameLayout, inventoryPriceTextView,
          inventoryStockFrameLayout, inventoryStockTextView, onePeriodFrameLayout, onePeriodTextView,
          periodConstrainLayout, threePeriodFrameLayout, threePeriodTextView, twoPeriodFrameLayout,
          twoPeriodTextView, upAndDownPercentageFrameLayout, upAndDownPercentageTextView);
    }
    // For example, if the lookup of two_period_textView fails, id still holds that id and
    // getResourceName returns a name of the form package:id/two_period_textView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
