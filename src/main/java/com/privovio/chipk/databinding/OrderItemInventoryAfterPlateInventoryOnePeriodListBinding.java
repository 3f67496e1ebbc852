/*
 * Binds the one-period list row layout. Besides the child views it shares with the one-period grid
 * binding, it exposes three ConstraintLayout guidelines and two up-and-down text views. Both
 * inflate methods inflate the list layout and then hand the root to bind, which callers may also
 * use on their own. bind looks up eleven child ids in alphabetical order of id name and throws,
 * naming the resource of the first lookup that returns null. On success it builds the binding
 * around the root, cast to ConstraintLayout, with every field fixed from then on.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class OrderItemInventoryAfterPlateInventoryOnePeriodListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  /**
   * 個股一日主力買賣超.
   */
  @NonNull
  public final ImageView oneDayMainForceImageView;

  public final TextView oneDayMainForceTextView;

  @NonNull
  public final View orderView;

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

  @NonNull
  public final TextView upAndDownPercentageTextView;

  @NonNull
  public final TextView upAndDownPriceTextView;

  /**
   * Only bind calls this, and only once all eleven lookups have succeeded. The argument order
   * follows the alphabetical order of the lookups, not the layout's visual order.
   */
  private OrderItemInventoryAfterPlateInventoryOnePeriodListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ImageView oneDayMainForceImageView, @NonNull TextView oneDayMainForceTextView,
      @NonNull View orderView, @NonNull TextView priceTextView, @NonNull TextView stockIdTextView,
      @NonNull TextView stockNameTextView, @NonNull TextView upAndDownPercentageTextView,
      @NonNull TextView upAndDownPriceTextView) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.oneDayMainForceImageView = oneDayMainForceImageView;
    this.oneDayMainForceTextView = oneDayMainForceTextView;
    this.orderView = orderView;
    this.priceTextView = priceTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
    this.upAndDownPercentageTextView = upAndDownPercentageTextView;
    this.upAndDownPriceTextView = upAndDownPriceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemInventoryAfterPlateInventoryOnePeriodListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-derived layout params and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemInventoryAfterPlateInventoryOnePeriodListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater without attaching lets the root's layout attributes be turned
    // into params of the parent's type. Any attach happens below.
    View root = inflater.inflate(R.layout.order_item_inventory_after_plate_inventory_one_period_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind comes after the attach, so a layout missing a required id still ends up added to parent
    // before the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static OrderItemInventoryAfterPlateInventoryOnePeriodListBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // A break from any lookup leaves this block with id set to the lookup that failed. Falling
    // through the whole block is the only way to return a binding.
    missingId: {
      // The guidelines resolve through com.privovio.chipk.R. A layout without guideline1, guideline2
      // or guideline3 fails bind with that id in the message.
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

      // From here on, except order_view, ids resolve through com.privovio.chipk.capital.R. The
      // layout must carry the ids defined there.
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

      id = R.id.order_view;
      View orderView = rootView.findViewById(id);
      if (orderView == null) {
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

      id = com.privovio.chipk.capital.R.id.up_and_down_percentage_textView;
      TextView upAndDownPercentageTextView = rootView.findViewById(id);
      if (upAndDownPercentageTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.up_and_down_price_textView;
      TextView upAndDownPriceTextView = rootView.findViewById(id);
      if (upAndDownPriceTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is a different view type, even when every id was
      // found beneath it.
      return new OrderItemInventoryAfterPlateInventoryOnePeriodListBinding((ConstraintLayout) rootView,
          guideline1, guideline2, guideline3, oneDayMainForceImageView, oneDayMainForceTextView,
          orderView, priceTextView, stockIdTextView, stockNameTextView,
          upAndDownPercentageTextView, upAndDownPriceTextView);
    }
    // Runs only after a break. It converts the int id to its full resource name, so the message
    // identifies the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // With lookups in alphabetical order, a layout lacking both guideline3 and
    // up_and_down_price_textView reports only guideline3, because that lookup runs first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
