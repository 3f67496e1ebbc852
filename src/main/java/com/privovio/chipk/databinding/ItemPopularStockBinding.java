/*
 * Binds the item_popular_stock layout: a ConstraintLayout root holding an inner ConstraintLayout,
 * price and price-change text views, a selection-state image view, and stock id and name text
 * views. inflate builds the tree from the layout and hands it to bind. bind looks up the six
 * children in field order and builds the binding only when all are present. The first absent id
 * aborts the rest and is reported in a NullPointerException.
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

public final class ItemPopularStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id rather than taken from the root, unlike ItemOptionBinding's container.
   * findViewById also matches the view it is called on, so this may be the root itself if the root
   * carries that id.
   */
  @NonNull
  public final ConstraintLayout popularStockConstraintLayout;

  @NonNull
  public final TextView priceChangeTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView selectStateImageView;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  private ItemPopularStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout popularStockConstraintLayout,
      @NonNull TextView priceChangeTextView, @NonNull TextView priceTextView,
      @NonNull ImageView selectStateImageView, @NonNull TextView stockIdTextView,
      @NonNull TextView stockNameTextView) {
    this.rootView = rootView;
    this.popularStockConstraintLayout = popularStockConstraintLayout;
    this.priceChangeTextView = priceChangeTextView;
    this.priceTextView = priceTextView;
    this.selectStateImageView = selectStateImageView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopularStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so the root uses default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopularStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build suitable layout params. attachToParent is handled
    // by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_popular_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopularStockBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // All six ids resolve through com.privovio.chipk.capital.R. This module's R is used only for
      // the layout.
      id = com.privovio.chipk.capital.R.id.popular_stock_ConstraintLayout;
      ConstraintLayout popularStockConstraintLayout = rootView.findViewById(id);
      if (popularStockConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_change_textView;
      TextView priceChangeTextView = rootView.findViewById(id);
      if (priceChangeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_textView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      // findViewById's result is cast to the declared type on assignment. A view of another class
      // at this id therefore throws ClassCastException here rather than failing the null check.
      id = com.privovio.chipk.capital.R.id.select_state_imageView;
      ImageView selectStateImageView = rootView.findViewById(id);
      if (selectStateImageView == null) {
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

      // The root is cast only at this point, after every child lookup has succeeded.
      return new ItemPopularStockBinding((ConstraintLayout) rootView,
          popularStockConstraintLayout, priceChangeTextView, priceTextView, selectStateImageView,
          stockIdTextView, stockNameTextView);
    }
    // For example, if stock_id_textView is absent, id holds that constant and the message ends
    // with "id/stock_id_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
