/*
 * Binds the three-period grid row layout, which pairs an image view with a text view for each of
 * the one-, five- and twenty-day values. It also binds the order view, both price texts and the
 * stock id and name. Either inflate method inflates this layout and passes the root to bind, and
 * bind also accepts a root inflated by other means. bind resolves eleven ids in alphabetical order
 * of id name and throws on the first lookup that returns null, naming that resource. Otherwise it
 * returns a binding over the root, cast to ConstraintLayout, whose final fields never change.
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

public final class OrderItemInventoryAfterPlateInventoryThreePeriodGridBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to this type unchecked, so the layout's top element
   * must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fiveDayMainForceImageView;

  @NonNull
  public final TextView fiveDayMainForceTextView;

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

  @NonNull
  public final ImageView twentyDayMainForceImageView;

  @NonNull
  public final TextView twentyDayMainForceTextView;

  private OrderItemInventoryAfterPlateInventoryThreePeriodGridBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView fiveDayMainForceImageView,
      @NonNull TextView fiveDayMainForceTextView, @NonNull ImageView oneDayMainForceImageView,
      @NonNull TextView oneDayMainForceTextView, @NonNull View orderView,
      @NonNull TextView priceChangedTextView, @NonNull TextView priceTextView,
      @NonNull TextView stockIdTextView, @NonNull TextView stockNameTextView,
      @NonNull ImageView twentyDayMainForceImageView, @NonNull TextView twentyDayMainForceTextView) {
    this.rootView = rootView;
    this.fiveDayMainForceImageView = fiveDayMainForceImageView;
    this.fiveDayMainForceTextView = fiveDayMainForceTextView;
    this.oneDayMainForceImageView = oneDayMainForceImageView;
    this.oneDayMainForceTextView = oneDayMainForceTextView;
    this.orderView = orderView;
    this.priceChangedTextView = priceChangedTextView;
    this.priceTextView = priceTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
    this.twentyDayMainForceImageView = twentyDayMainForceImageView;
    this.twentyDayMainForceTextView = twentyDayMainForceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemInventoryAfterPlateInventoryThreePeriodGridBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the root is neither attached nor given layout params from a container. The
    // caller must place it in a hierarchy afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemInventoryAfterPlateInventoryThreePeriodGridBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach turned off still lets the inflater build the root's layout params
    // from the parent's type. Attaching is left to the check below.
    View root = inflater.inflate(R.layout.order_item_inventory_after_plate_inventory_three_period_grid, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, as addView is called on it
      // directly.
      parent.addView(root);
    }
    // The attach happens before bind, so if a lookup then fails, the root stays added to parent
    // while the exception propagates.
    return bind(root);
  }

  @NonNull
  public static OrderItemInventoryAfterPlateInventoryThreePeriodGridBinding bind(
      @NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // Each lookup that finds nothing breaks out of this labeled block, leaving id equal to the id
    // that failed. A binding is returned only after all eleven succeed.
    missingId: {
      // Lookups start at five_day and run alphabetically through one_day, order_view, price, stock
      // and twenty_day. The first absent id in this sequence is the one reported.
      id = com.privovio.chipk.capital.R.id.five_day_main_force_imageView;
      ImageView fiveDayMainForceImageView = rootView.findViewById(id);
      if (fiveDayMainForceImageView == null) {
        break missingId;
      }

      // five_day_main_force_textView resolves through com.privovio.chipk.R, while its image view
      // uses com.privovio.chipk.capital.R. Each must stay defined where its constant points.
      id = R.id.five_day_main_force_textView;
      TextView fiveDayMainForceTextView = rootView.findViewById(id);
      if (fiveDayMainForceTextView == null) {
        break missingId;
      }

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

      id = com.privovio.chipk.capital.R.id.twenty_day_main_force_imageView;
      ImageView twentyDayMainForceImageView = rootView.findViewById(id);
      if (twentyDayMainForceImageView == null) {
        break missingId;
      }

      // Like the five-day text view, this id resolves through com.privovio.chipk.R rather than the
      // capital resources used by its image view.
      id = R.id.twenty_day_main_force_textView;
      TextView twentyDayMainForceTextView = rootView.findViewById(id);
      if (twentyDayMainForceTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is another view type, even after every
      // lookup has succeeded.
      return new OrderItemInventoryAfterPlateInventoryThreePeriodGridBinding(
          (ConstraintLayout) rootView, fiveDayMainForceImageView, fiveDayMainForceTextView,
          oneDayMainForceImageView, oneDayMainForceTextView, orderView, priceChangedTextView,
          priceTextView, stockIdTextView, stockNameTextView, twentyDayMainForceImageView,
          twentyDayMainForceTextView);
    }
    // Reached only by a break. getResourceName maps the int id to its package:type/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // If a layout lacks both the one-day image view and the twenty-day text view, the message
    // names only the one-day image view, because its lookup comes earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
