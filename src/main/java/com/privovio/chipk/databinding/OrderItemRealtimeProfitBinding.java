/*
 * Wraps the inflated profit row and exposes its root ConstraintLayout and eleven children as final
 * fields. Three of the children are nested ConstraintLayouts, and the other eight are text views
 * for price, profit, ratio and change values. inflate builds the row, optionally adds it to a
 * parent, and passes it to bind. bind looks up each child in a fixed order and either builds the
 * object or throws naming the first missing id. The object keeps only these view references and
 * never reassigns them.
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

public final class OrderItemRealtimeProfitBinding implements ViewBinding {
  /**
   * The row's top-level view. bind casts it to ConstraintLayout after all child lookups, so a root
   * of any other type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout inventoryStockConstraintLayout;

  @NonNull
  public final TextView kindTextView;

  @NonNull
  public final TextView profitTextView;

  /**
   * One of the three nested ConstraintLayouts, looked up through com.privovio.chipk.R rather than
   * the other id class.
   */
  @NonNull
  public final ConstraintLayout ratioAndProfitConstraintLayout;

  @NonNull
  public final TextView ratioTextView;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final TextView stockPriceTextView;

  @NonNull
  public final ConstraintLayout upAndDownConstraintLayout;

  @NonNull
  public final TextView upAndDownPercentageTextView;

  @NonNull
  public final TextView upAndDownValueTextView;

  /**
   * Private, so every instance comes from bind after all eleven lookups have succeeded.
   */
  private OrderItemRealtimeProfitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout inventoryStockConstraintLayout, @NonNull TextView kindTextView,
      @NonNull TextView profitTextView, @NonNull ConstraintLayout ratioAndProfitConstraintLayout,
      @NonNull TextView ratioTextView, @NonNull TextView stockIdTextView,
      @NonNull TextView stockNameTextView, @NonNull TextView stockPriceTextView,
      @NonNull ConstraintLayout upAndDownConstraintLayout,
      @NonNull TextView upAndDownPercentageTextView, @NonNull TextView upAndDownValueTextView) {
    this.rootView = rootView;
    this.inventoryStockConstraintLayout = inventoryStockConstraintLayout;
    this.kindTextView = kindTextView;
    this.profitTextView = profitTextView;
    this.ratioAndProfitConstraintLayout = ratioAndProfitConstraintLayout;
    this.ratioTextView = ratioTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
    this.stockPriceTextView = stockPriceTextView;
    this.upAndDownConstraintLayout = upAndDownConstraintLayout;
    this.upAndDownPercentageTextView = upAndDownPercentageTextView;
    this.upAndDownValueTextView = upAndDownValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemRealtimeProfitBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for standalone use: no parent, so no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemRealtimeProfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row, which bind needs as its search
    // root. Attaching, if wanted, happens separately below.
    View root = inflater.inflate(R.layout.order_item_realtime_profit, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemRealtimeProfitBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so it survives the break and identifies the failed lookup.
    int id;
    // Lookups follow the constructor's parameter order, and the first null ends the block. For
    // example, if ratio_textView and stock_price_textView are both missing, the break happens at
    // ratio_textView, so only that name is reported.
    missingId: {
      // inventory_stock_constraintLayout, ratio_and_profit_constraintLayout and
      // up_and_down_constraintLayout come from com.privovio.chipk.R. All other ids come from
      // com.privovio.chipk.capital.R.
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

      id = com.privovio.chipk.capital.R.id.profit_textView;
      TextView profitTextView = rootView.findViewById(id);
      if (profitTextView == null) {
        break missingId;
      }

      id = R.id.ratio_and_profit_constraintLayout;
      ConstraintLayout ratioAndProfitConstraintLayout = rootView.findViewById(id);
      if (ratioAndProfitConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ratio_textView;
      TextView ratioTextView = rootView.findViewById(id);
      if (ratioTextView == null) {
        break missingId;
      }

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

      id = com.privovio.chipk.capital.R.id.stock_price_textView;
      TextView stockPriceTextView = rootView.findViewById(id);
      if (stockPriceTextView == null) {
        break missingId;
      }

      id = R.id.up_and_down_constraintLayout;
      ConstraintLayout upAndDownConstraintLayout = rootView.findViewById(id);
      if (upAndDownConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.up_and_down_percentage_textView;
      TextView upAndDownPercentageTextView = rootView.findViewById(id);
      if (upAndDownPercentageTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.up_and_down_value_textView;
      TextView upAndDownValueTextView = rootView.findViewById(id);
      if (upAndDownValueTextView == null) {
        break missingId;
      }

      // Only reached once every lookup is non-null, which the @NonNull fields depend on. The root
      // cast can still throw ClassCastException.
      return new OrderItemRealtimeProfitBinding((ConstraintLayout) rootView,
          inventoryStockConstraintLayout, kindTextView, profitTextView,
          ratioAndProfitConstraintLayout, ratioTextView, stockIdTextView, stockNameTextView,
          stockPriceTextView, upAndDownConstraintLayout, upAndDownPercentageTextView,
          upAndDownValueTextView);
    }
    // getResourceName gives a name of the form package:id/entry, for example one ending in
    // id/up_and_down_value_textView, so the failure names the missing view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
