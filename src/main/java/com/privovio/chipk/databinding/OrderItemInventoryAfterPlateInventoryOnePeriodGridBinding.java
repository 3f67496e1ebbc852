/*
 * Binds the one-period grid row layout so callers reach each child view through a typed field
 * instead of repeated lookups. Both inflate methods end in bind, and bind can also be called on a
 * root that was inflated elsewhere. bind resolves seven child ids in a fixed order and throws on
 * the first one that finds nothing, naming that id's resource. Otherwise it wraps the root, cast
 * to ConstraintLayout, in a binding whose final fields are set once. A binding therefore always
 * points into the single view tree it was built from.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class OrderItemInventoryAfterPlateInventoryOnePeriodGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 個股一日主力買賣超.
   */
  @NonNull
  public final ImageView oneDayMainForceImageView;

  @NonNull
  public final TextView oneDayMainForceTextView;

  @NonNull
  public final View orderView;

  @NonNull
  public final TextView priceChangedTextView;

  @NonNull
  public final TextView priceTextView;

  /**
   * 股票代號.
   */
  @NonNull
  public final TextView stockIdTextView;

  /**
   * 股票名稱.
   */
  @NonNull
  public final TextView stockNameTextView;

  private OrderItemInventoryAfterPlateInventoryOnePeriodGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView oneDayMainForceImageView, @NonNull TextView oneDayMainForceTextView,
      @NonNull View orderView, @NonNull TextView priceChangedTextView,
      @NonNull TextView priceTextView, @NonNull TextView stockIdTextView,
      @NonNull TextView stockNameTextView) {
    this.rootView = rootView;
    this.oneDayMainForceImageView = oneDayMainForceImageView;
    this.oneDayMainForceTextView = oneDayMainForceTextView;
    this.orderView = orderView;
    this.priceChangedTextView = priceChangedTextView;
    this.priceTextView = priceTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemInventoryAfterPlateInventoryOnePeriodGridBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached. The
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemInventoryAfterPlateInventoryOnePeriodGridBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attaching is turned off, so the root's layout attributes are
    // resolved against the parent's layout params. Attaching, if asked for, happens separately
    // below.
    View root = inflater.inflate(R.layout.order_item_inventory_after_plate_inventory_one_period_grid, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after the optional attach. If a lookup fails, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static OrderItemInventoryAfterPlateInventoryOnePeriodGridBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block while id still holds the id just tried.
    // Only the success path returns from inside the block.
    missingId: {
      // Lookups run in alphabetical order of id name, from one_day_main_force_imageView to
      // stock_name_textView. That order decides which id is reported when several are absent.
      id = com.privovio.chipk.capital.R.id.one_day_main_force_imageView;
      ImageView oneDayMainForceImageView = rootView.findViewById(id);
      if (oneDayMainForceImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_day_main_force_textView;
      TextView oneDayMainForceTextView = rootView.findViewById(id);
      if (oneDayMainForceTextView == null) {
        break missingId;
      }

      // order_view resolves through com.privovio.chipk.R, while the other ids here resolve through
      // com.privovio.chipk.capital.R. Each must stay defined where its constant points.
      id = R.id.order_view;
      View orderView = rootView.findViewById(id);
      if (orderView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_textView;
      TextView priceChangedTextView = rootView.findViewById(id);
      if (priceChangedTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_textView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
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

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all seven ids
      // were found under it.
      return new OrderItemInventoryAfterPlateInventoryOnePeriodGridBinding((ConstraintLayout) rootView,
          oneDayMainForceImageView, oneDayMainForceTextView, orderView, priceChangedTextView,
          priceTextView, stockIdTextView, stockNameTextView);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // If both price_changed_textView and price_textView are absent, only price_changed_textView is
    // reported, because its lookup runs first and ends the search.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
