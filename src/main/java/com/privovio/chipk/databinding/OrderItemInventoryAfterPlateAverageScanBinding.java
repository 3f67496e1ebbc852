/*
 * Binds the order_item_inventory_after_plate_average_scan layout, rooted in a ConstraintLayout
 * that holds stock name, stock id and kind texts plus four numbered containers, each paired with a
 * text view. inflate builds the tree without attaching it during inflation, optionally adds it to
 * the parent, and calls bind. bind checks each id in order and either returns a binding of final
 * references or throws, naming the first id it could not find.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Every field is final and set once by the private constructor, so an instance always refers to
 * the views of the single tree passed to bind.
 */
public final class OrderItemInventoryAfterPlateAverageScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout inventoryStockConstraintLayout;

  @NonNull
  public final TextView kindTextView;

  /**
   * The numbered containers and text views come in pairs from 1 to 4. Each container and its text
   * view are separate fields, looked up separately, so either one can be missing on its own.
   */
  @NonNull
  public final ConstraintLayout ma1ConstraintLayout;

  @NonNull
  public final TextView ma1TextView;

  @NonNull
  public final ConstraintLayout ma2ConstraintLayout;

  @NonNull
  public final TextView ma2TextView;

  @NonNull
  public final ConstraintLayout ma3ConstraintLayout;

  @NonNull
  public final TextView ma3TextView;

  @NonNull
  public final ConstraintLayout ma4ConstraintLayout;

  @NonNull
  public final TextView ma4TextView;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  /**
   * Only bind calls this, after checking each argument for null; the constructor stores the
   * references without touching the views.
   */
  private OrderItemInventoryAfterPlateAverageScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout inventoryStockConstraintLayout, @NonNull TextView kindTextView,
      @NonNull ConstraintLayout ma1ConstraintLayout, @NonNull TextView ma1TextView,
      @NonNull ConstraintLayout ma2ConstraintLayout, @NonNull TextView ma2TextView,
      @NonNull ConstraintLayout ma3ConstraintLayout, @NonNull TextView ma3TextView,
      @NonNull ConstraintLayout ma4ConstraintLayout, @NonNull TextView ma4TextView,
      @NonNull TextView stockIdTextView, @NonNull TextView stockNameTextView) {
    this.rootView = rootView;
    this.inventoryStockConstraintLayout = inventoryStockConstraintLayout;
    this.kindTextView = kindTextView;
    this.ma1ConstraintLayout = ma1ConstraintLayout;
    this.ma1TextView = ma1TextView;
    this.ma2ConstraintLayout = ma2ConstraintLayout;
    this.ma2TextView = ma2TextView;
    this.ma3ConstraintLayout = ma3ConstraintLayout;
    this.ma3TextView = ma3TextView;
    this.ma4ConstraintLayout = ma4ConstraintLayout;
    this.ma4TextView = ma4TextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
  }

  /**
   * Returns the ConstraintLayout passed to bind, which is the same view inflate produced.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemInventoryAfterPlateAverageScanBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemInventoryAfterPlateAverageScanBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that the inflater returns the layout's own root, not the parent.
    // With attachToParent true the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.order_item_inventory_after_plate_average_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemInventoryAfterPlateAverageScanBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the throw after it; the block ends in
    // a return, so control never falls out of its bottom.
    missingId: {
      // Container ids here come from this package's R class while most text views come from
      // com.privovio.chipk.capital; mixing them up gives a null lookup and an exception.
      id = R.id.inventory_stock_constraintLayout;
      ConstraintLayout inventoryStockConstraintLayout = rootView.findViewById(id);
      if (inventoryStockConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.kind_textView;
      TextView kindTextView = rootView.findViewById(id);
      if (kindTextView == null) {
        break missingId;
      }

      // Worked case: if ma1_constraintLayout is absent, findViewById returns null and id still
      // holds R.id.ma1_constraintLayout. The thrown message then ends with that resource's name;
      // the lookups before it succeeded, and no later lookup runs.
      id = R.id.ma1_constraintLayout;
      ConstraintLayout ma1ConstraintLayout = rootView.findViewById(id);
      if (ma1ConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ma1_textView;
      TextView ma1TextView = rootView.findViewById(id);
      if (ma1TextView == null) {
        break missingId;
      }

      id = R.id.ma2_constraintLayout;
      ConstraintLayout ma2ConstraintLayout = rootView.findViewById(id);
      if (ma2ConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ma2_textView;
      TextView ma2TextView = rootView.findViewById(id);
      if (ma2TextView == null) {
        break missingId;
      }

      id = R.id.ma3_constraintLayout;
      ConstraintLayout ma3ConstraintLayout = rootView.findViewById(id);
      if (ma3ConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ma3_textView;
      TextView ma3TextView = rootView.findViewById(id);
      if (ma3TextView == null) {
        break missingId;
      }

      id = R.id.ma4_constraintLayout;
      ConstraintLayout ma4ConstraintLayout = rootView.findViewById(id);
      if (ma4ConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ma4_textView;
      TextView ma4TextView = rootView.findViewById(id);
      if (ma4TextView == null) {
        break missingId;
      }

      // The stock id and name views are checked last, so a layout missing one of them and also a
      // numbered container reports the container.
      id = com.privovio.chipk.capital.R.id.stock_id_textView;
      TextView stockIdTextView = rootView.findViewById(id);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_textView;
      TextView stockNameTextView = rootView.findViewById(id);
      if (stockNameTextView == null) {
        break missingId;
      }

      // The argument order must match the constructor's, where many neighbouring parameters share
      // a type, so a swap would compile and bind the wrong view to a field.
      return new OrderItemInventoryAfterPlateAverageScanBinding((ConstraintLayout) rootView,
          inventoryStockConstraintLayout, kindTextView, ma1ConstraintLayout, ma1TextView,
          ma2ConstraintLayout, ma2TextView, ma3ConstraintLayout, ma3TextView, ma4ConstraintLayout,
          ma4TextView, stockIdTextView, stockNameTextView);
    }
    // getResourceName gives the full package:type/entry name for the message; an id it does not
    // know raises Resources.NotFoundException in place of the NullPointerException below.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
