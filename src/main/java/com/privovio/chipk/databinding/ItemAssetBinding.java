/*
 * Binds an inflated item_asset layout, keeping its ConstraintLayout root and 13 child views that
 * bind finds by id. The inflate overloads create the root without attaching it, add it to a parent
 * only on request, and pass it to bind, which also works on a view inflated elsewhere. Lookups
 * alternate between ids from two R classes, and the first absent id aborts with a
 * NullPointerException that names it, so an instance always has every field set. The fields are
 * final and public, giving callers direct access to the child views without further lookups.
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

public final class ItemAssetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class under this id satisfies bind; every other field
   * needs its exact class or a subclass at its id.
   */
  @NonNull
  public final View flashView;

  /**
   * Four ConstraintLayout children are bound besides the root, and each must really be a
   * ConstraintLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout inventoryStockConstraintLayout;

  @NonNull
  public final TextView kindTextView;

  @NonNull
  public final TextView profitTextView;

  @NonNull
  public final ConstraintLayout ratioAndProfitConstraintLayout;

  @NonNull
  public final TextView ratioTextView;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final ConstraintLayout stockPriceConstraintLayout;

  @NonNull
  public final TextView stockPriceTextView;

  @NonNull
  public final ConstraintLayout upAndDownConstraintLayout;

  @NonNull
  public final TextView upAndDownPercentageTextView;

  @NonNull
  public final TextView upAndDownValueTextView;

  /**
   * Private, so bind is the only way in. Several parameters share a type and a swapped argument
   * would still compile, so the order here must match the call in bind.
   */
  private ItemAssetBinding(@NonNull ConstraintLayout rootView, @NonNull View flashView,
      @NonNull ConstraintLayout inventoryStockConstraintLayout, @NonNull TextView kindTextView,
      @NonNull TextView profitTextView, @NonNull ConstraintLayout ratioAndProfitConstraintLayout,
      @NonNull TextView ratioTextView, @NonNull TextView stockIdTextView,
      @NonNull TextView stockNameTextView, @NonNull ConstraintLayout stockPriceConstraintLayout,
      @NonNull TextView stockPriceTextView, @NonNull ConstraintLayout upAndDownConstraintLayout,
      @NonNull TextView upAndDownPercentageTextView, @NonNull TextView upAndDownValueTextView) {
    this.rootView = rootView;
    this.flashView = flashView;
    this.inventoryStockConstraintLayout = inventoryStockConstraintLayout;
    this.kindTextView = kindTextView;
    this.profitTextView = profitTextView;
    this.ratioAndProfitConstraintLayout = ratioAndProfitConstraintLayout;
    this.ratioTextView = ratioTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
    this.stockPriceConstraintLayout = stockPriceConstraintLayout;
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
  public static ItemAssetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // while still returning the layout root for bind.
    View root = inflater.inflate(R.layout.item_asset, parent, false);
    if (attachToParent) {
      // parent is used directly here, so attachToParent true requires a non-null parent; the view
      // is attached before bind runs, and stays attached if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids come from two R classes, com.privovio.chipk.R and com.privovio.chipk.capital.R. Lookups run in
   * field order, and the first one that is missing stops binding.
   */
  @NonNull
  public static ItemAssetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // This first lookup uses the capital R class; if flash_view is absent, binding stops here
      // and the message names that id even when later views are missing too.
      id = com.privovio.chipk.capital.R.id.flash_view;
      View flashView = rootView.findViewById(id);
      if (flashView == null) {
        break missingId;
      }

      // This id comes from com.privovio.chipk.R, as do the other three ConstraintLayout ids; the
      // nine TextView and View ids all come from the capital R class.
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

      id = R.id.stock_price_constraintLayout;
      ConstraintLayout stockPriceConstraintLayout = rootView.findViewById(id);
      if (stockPriceConstraintLayout == null) {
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

      // Reached only when all 13 lookups found a view; the cast of rootView to ConstraintLayout
      // happens here, after them.
      return new ItemAssetBinding((ConstraintLayout) rootView, flashView,
          inventoryStockConstraintLayout, kindTextView, profitTextView,
          ratioAndProfitConstraintLayout, ratioTextView, stockIdTextView, stockNameTextView,
          stockPriceConstraintLayout, stockPriceTextView, upAndDownConstraintLayout,
          upAndDownPercentageTextView, upAndDownValueTextView);
    }
    // Resolves the failing id through the view's Resources into its package:type/entry name for
    // the message, whichever R class the id came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
