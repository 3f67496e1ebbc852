/*
 * Wraps the inflated header layout and exposes its root ConstraintLayout and nineteen child
 * references as final fields. Seven of them are FrameLayout and TextView pairs covering chip
 * concentration rate, inventory price, inventory stock, three periods and up-and-down percentage.
 * There are also three Guidelines and a nested ConstraintLayout for the period columns. One field,
 * headerConstraintLayout, is not looked up at all: it is the root itself. Both inflate overloads
 * lead to bind, which checks the eighteen looked-up views in order and builds the object only if
 * none is missing. The instance holds only these references and never reassigns them.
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

public final class OrderLayoutInventoryAfterPlateInventoryOnePeriodHeaderBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout. The same object is also stored in
   * headerConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each FrameLayout field here has a matching TextView field for the same column, and both are
   * looked up separately by their own ids.
   */
  @NonNull
  public final FrameLayout chipConcentrateRateFrameLayout;

  @NonNull
  public final TextView chipConcentrateRateTextView;

  /**
   * Guideline views only position other children inside a ConstraintLayout and are not drawn. Like
   * every other field, they must be present, or bind throws.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  /**
   * Refers to the same view as getRoot(), so changes made through either reference affect the one
   * root.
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
   * Spelled "ConstrainLayout" here and in its id period_constrainLayout. The field name and the id
   * must keep matching the layout as written.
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
   * Private, so bind is the only caller. For headerConstraintLayout it passes the same object as
   * rootView.
   */
  private OrderLayoutInventoryAfterPlateInventoryOnePeriodHeaderBinding(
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

  @NonNull
  public static OrderLayoutInventoryAfterPlateInventoryOnePeriodHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the header gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLayoutInventoryAfterPlateInventoryOnePeriodHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the header itself, which bind uses as the
    // search root. Attaching is done separately below when requested.
    View root = inflater.inflate(R.layout.order_layout_inventory_after_plate_inventory_one_period_header, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true. Otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLayoutInventoryAfterPlateInventoryOnePeriodHeaderBinding bind(
      @NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it names the missing view.
    int id;
    // A break on the first null skips the constructor and falls through to the throw. The order is
    // alphabetical by field name, so with several views missing, the alphabetically first one is
    // reported. For example, if guideline2 and one_period_textView are both absent, id is
    // guideline2 at the break.
    missingId: {
      // Most ids come from com.privovio.chipk.capital.R. guideline1 to guideline3 and
      // period_constrainLayout come from com.privovio.chipk.R instead.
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

      // The three guideline lookups come from com.privovio.chipk.R. If that id class does not
      // match the layout, this lookup fails even though the guideline exists.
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

      // The root doubles as the header, so there is no lookup and no null check. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and it runs before the remaining
      // lookups, so in that case no missing-id error is ever reported.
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

      // Unlike the surrounding ids, this one comes from com.privovio.chipk.R.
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

      // Reached only after all eighteen lookups succeed. rootView is cast again here and passed
      // alongside headerConstraintLayout, so the root and the header are the same object.
      return new OrderLayoutInventoryAfterPlateInventoryOnePeriodHeaderBinding((ConstraintLayout) rootView,
          chipConcentrateRateFrameLayout, chipConcentrateRateTextView, guideline1, guideline2,
          guideline3, headerConstraintLayout, inventoryPriceFrameLayout, inventoryPriceTextView,
          inventoryStockFrameLayout, inventoryStockTextView, onePeriodFrameLayout, onePeriodTextView,
          periodConstrainLayout, threePeriodFrameLayout, threePeriodTextView, twoPeriodFrameLayout,
          twoPeriodTextView, upAndDownPercentageFrameLayout, upAndDownPercentageTextView);
    }
    // The numeric id becomes a name of the form package:id/entry, so a missing
    // three_period_frameLayout appears in the message as a name ending in
    // id/three_period_frameLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
