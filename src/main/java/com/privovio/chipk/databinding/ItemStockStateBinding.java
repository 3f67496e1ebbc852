/*
 * Holds direct references to the thirteen views of the item_stock_state layout, so callers can
 * reach them without repeated lookups. A caller either inflates the layout through an inflate
 * overload, which hands the new tree to bind, or passes an existing tree straight to bind. bind
 * looks up each child by ID in a fixed order. It throws a NullPointerException naming the first ID
 * it cannot find; otherwise it stores every view in a final field of a new instance. getRoot
 * returns the top ConstraintLayout, which is what a caller attaches to a container.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.CandlestickView;

public final class ItemStockStateBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is private and returned only by getRoot, so it is the object a
   * caller adds to a parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Custom view from the mobilebackend tools package. findViewById's result is assigned straight
   * to this type, so a view of another class under this ID fails with ClassCastException.
   */
  @NonNull
  public final CandlestickView candlestickCandlestickView;

  @NonNull
  public final ImageView chartImageView;

  @NonNull
  public final View flashView;

  @NonNull
  public final Guideline guideline64;

  @NonNull
  public final Guideline guideline65;

  @NonNull
  public final Guideline guideline66;

  @NonNull
  public final FrameLayout nowPriceContainerFrameLayout;

  @NonNull
  public final TextView nowPriceTextView;

  @NonNull
  public final FrameLayout priceChangedContainerFrameLayout;

  @NonNull
  public final TextView priceChangedPercentageTextView;

  @NonNull
  public final TextView priceChangedTextView;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null before this runs.
   */
  private ItemStockStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CandlestickView candlestickCandlestickView, @NonNull ImageView chartImageView,
      @NonNull View flashView, @NonNull Guideline guideline64, @NonNull Guideline guideline65,
      @NonNull Guideline guideline66, @NonNull FrameLayout nowPriceContainerFrameLayout,
      @NonNull TextView nowPriceTextView, @NonNull FrameLayout priceChangedContainerFrameLayout,
      @NonNull TextView priceChangedPercentageTextView, @NonNull TextView priceChangedTextView,
      @NonNull TextView stockIdTextView, @NonNull TextView stockNameTextView) {
    this.rootView = rootView;
    this.candlestickCandlestickView = candlestickCandlestickView;
    this.chartImageView = chartImageView;
    this.flashView = flashView;
    this.guideline64 = guideline64;
    this.guideline65 = guideline65;
    this.guideline66 = guideline66;
    this.nowPriceContainerFrameLayout = nowPriceContainerFrameLayout;
    this.nowPriceTextView = nowPriceTextView;
    this.priceChangedContainerFrameLayout = priceChangedContainerFrameLayout;
    this.priceChangedPercentageTextView = priceChangedPercentageTextView;
    this.priceChangedTextView = priceChangedTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container until the
   * caller adds it somewhere.
   */
  @NonNull
  public static ItemStockStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout parameters
    // suited to that parent, while any actual attachment is done by the addView below.
    View root = inflater.inflate(R.layout.item_stock_state, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws only after the root is already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ItemStockStateBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step. When a lookup fails, the break leaves it set to
    // that ID, which the error message below turns into a resource name.
    int id;
    // Labelled block that gives every failed lookup one exit: any break skips the return and lands
    // on the throw. The label shares its name with the String declared after the block, which Java
    // allows because labels and variables are separate namespaces.
    missingId: {
      // IDs come from two R classes, most from com.privovio.chipk.capital.R and the rest from the
      // app's own R. All are searched in the same tree.
      id = com.privovio.chipk.capital.R.id.candlestick_candlestickView;
      CandlestickView candlestickCandlestickView = rootView.findViewById(id);
      if (candlestickCandlestickView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.chart_imageView;
      ImageView chartImageView = rootView.findViewById(id);
      if (chartImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.flash_view;
      View flashView = rootView.findViewById(id);
      if (flashView == null) {
        break missingId;
      }

      // Guidelines are required like any other view, so removing one from the layout makes bind
      // throw even if no code reads the field.
      id = R.id.guideline64;
      Guideline guideline64 = rootView.findViewById(id);
      if (guideline64 == null) {
        break missingId;
      }

      id = R.id.guideline65;
      Guideline guideline65 = rootView.findViewById(id);
      if (guideline65 == null) {
        break missingId;
      }

      id = R.id.guideline66;
      Guideline guideline66 = rootView.findViewById(id);
      if (guideline66 == null) {
        break missingId;
      }

      id = R.id.now_price_container_frameLayout;
      FrameLayout nowPriceContainerFrameLayout = rootView.findViewById(id);
      if (nowPriceContainerFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.now_price_textView;
      TextView nowPriceTextView = rootView.findViewById(id);
      if (nowPriceTextView == null) {
        break missingId;
      }

      id = R.id.price_changed_container_frameLayout;
      FrameLayout priceChangedContainerFrameLayout = rootView.findViewById(id);
      if (priceChangedContainerFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_percentage_textView;
      TextView priceChangedPercentageTextView = rootView.findViewById(id);
      if (priceChangedPercentageTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_textView;
      TextView priceChangedTextView = rootView.findViewById(id);
      if (priceChangedTextView == null) {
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

      // The cast requires the layout's top element to be a ConstraintLayout. Another root type
      // fails here with ClassCastException rather than the missing-ID error.
      return new ItemStockStateBinding((ConstraintLayout) rootView, candlestickCandlestickView,
          chartImageView, flashView, guideline64, guideline65, guideline66,
          nowPriceContainerFrameLayout, nowPriceTextView, priceChangedContainerFrameLayout,
          priceChangedPercentageTextView, priceChangedTextView, stockIdTextView, stockNameTextView);
    }
    // Reached only through a break. Example: if chart_imageView is absent, id still holds its
    // value, so the message ends with that ID's full resource name, in the form
    // package:id/chart_imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
