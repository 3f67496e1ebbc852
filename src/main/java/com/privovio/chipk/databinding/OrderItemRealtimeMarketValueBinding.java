/*
 * Wraps the inflated market-value row and exposes its root ConstraintLayout and eight children as
 * final fields, one of them a text view for the stock's market value. Both inflate overloads
 * inflate the row without attaching it, attach it only when asked, and then hand it to bind. bind
 * looks up each child in turn and constructs the object only when none is missing. Otherwise it
 * throws with the name of the first absent id.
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

public final class OrderItemRealtimeMarketValueBinding implements ViewBinding {
  /**
   * Same object that bind receives, cast to ConstraintLayout. A root of another type throws
   * ClassCastException once every lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout inventoryStockConstraintLayout;

  @NonNull
  public final View kindColorView;

  @NonNull
  public final TextView kindTextView;

  @NonNull
  public final TextView proportionTextView;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockMarketValueTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final TextView stockQuantityTextView;

  /**
   * Reachable only through bind, which passes views it has already checked against null.
   */
  private OrderItemRealtimeMarketValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout inventoryStockConstraintLayout, @NonNull View kindColorView,
      @NonNull TextView kindTextView, @NonNull TextView proportionTextView,
      @NonNull TextView stockIdTextView, @NonNull TextView stockMarketValueTextView,
      @NonNull TextView stockNameTextView, @NonNull TextView stockQuantityTextView) {
    this.rootView = rootView;
    this.inventoryStockConstraintLayout = inventoryStockConstraintLayout;
    this.kindColorView = kindColorView;
    this.kindTextView = kindTextView;
    this.proportionTextView = proportionTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockMarketValueTextView = stockMarketValueTextView;
    this.stockNameTextView = stockNameTextView;
    this.stockQuantityTextView = stockQuantityTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemRealtimeMarketValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the row comes back standalone and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemRealtimeMarketValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the row itself instead of the parent, which bind depends on.
    // The parent, when given, still decides the root's layout params.
    View root = inflater.inflate(R.layout.order_item_realtime_market_value, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemRealtimeMarketValueBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the code after the block knows which view was
    // missing.
    int id;
    // A break leaves this block with id still set to the failed lookup. A full pass reaches the
    // return, so the throw below runs only on failure.
    missingId: {
      // This id comes from com.privovio.chipk.R, while the rest use com.privovio.chipk.capital.R.
      id = R.id.inventory_stock_constraintLayout;
      ConstraintLayout inventoryStockConstraintLayout = rootView.findViewById(id);
      if (inventoryStockConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.kind_color_view;
      View kindColorView = rootView.findViewById(id);
      if (kindColorView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.kind_textView;
      TextView kindTextView = rootView.findViewById(id);
      if (kindTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.proportion_textView;
      TextView proportionTextView = rootView.findViewById(id);
      if (proportionTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_id_textView;
      TextView stockIdTextView = rootView.findViewById(id);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_market_value_textView;
      TextView stockMarketValueTextView = rootView.findViewById(id);
      if (stockMarketValueTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_textView;
      TextView stockNameTextView = rootView.findViewById(id);
      if (stockNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_quantity_textView;
      TextView stockQuantityTextView = rootView.findViewById(id);
      if (stockQuantityTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view, which is what the @NonNull fields
      // rely on.
      return new OrderItemRealtimeMarketValueBinding((ConstraintLayout) rootView,
          inventoryStockConstraintLayout, kindColorView, kindTextView, proportionTextView,
          stockIdTextView, stockMarketValueTextView, stockNameTextView, stockQuantityTextView);
    }
    // The numeric id becomes a name of the form package:id/entry. For example, an absent
    // stock_market_value_textView yields a name ending in id/stock_market_value_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
