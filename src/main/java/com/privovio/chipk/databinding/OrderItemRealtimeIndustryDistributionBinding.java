/*
 * Wraps one inflated row layout and exposes its root ConstraintLayout plus eight child views as
 * final fields, so callers can reach them without calling findViewById themselves. Both inflate
 * overloads end in bind. bind resolves every child by id in a fixed order and builds the object
 * only once all eight are found. An instance holds no state beyond these view references and never
 * changes after construction.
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

public final class OrderItemRealtimeIndustryDistributionBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so a layout with any
   * other root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView indexCompilationTextView;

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
  public final TextView stockNameTextView;

  @NonNull
  public final TextView stockQuantityTextView;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked non-null by the time it is assigned.
   */
  private OrderItemRealtimeIndustryDistributionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView indexCompilationTextView,
      @NonNull ConstraintLayout inventoryStockConstraintLayout, @NonNull View kindColorView,
      @NonNull TextView kindTextView, @NonNull TextView proportionTextView,
      @NonNull TextView stockIdTextView, @NonNull TextView stockNameTextView,
      @NonNull TextView stockQuantityTextView) {
    this.rootView = rootView;
    this.indexCompilationTextView = indexCompilationTextView;
    this.inventoryStockConstraintLayout = inventoryStockConstraintLayout;
    this.kindColorView = kindColorView;
    this.kindTextView = kindTextView;
    this.proportionTextView = proportionTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
    this.stockQuantityTextView = stockQuantityTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemRealtimeIndustryDistributionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params, and it is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemRealtimeIndustryDistributionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so inflate returns the row itself
    // rather than the parent and bind can search it. A non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.order_item_realtime_industry_distribution, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemRealtimeIndustryDistributionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Any failed lookup breaks out of this block and skips the constructor call. The checks run in
    // a fixed order, so only the first missing view is reported. For example, if kind_color_view
    // and proportion_textView are both absent, id holds kind_color_view at the break.
    missingId: {
      // Ids are read from both com.privovio.chipk.capital.R and com.privovio.chipk.R. Each value must
      // equal the id the layout actually declares, or the lookup returns null.
      id = com.privovio.chipk.capital.R.id.index_compilation_textView;
      TextView indexCompilationTextView = rootView.findViewById(id);
      if (indexCompilationTextView == null) {
        break missingId;
      }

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

      return new OrderItemRealtimeIndustryDistributionBinding((ConstraintLayout) rootView,
          indexCompilationTextView, inventoryStockConstraintLayout, kindColorView, kindTextView,
          proportionTextView, stockIdTextView, stockNameTextView, stockQuantityTextView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so
    // the message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
