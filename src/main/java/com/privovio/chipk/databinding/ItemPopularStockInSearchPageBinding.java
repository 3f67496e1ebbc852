/*
 * Binds the item_popular_stock_in_search_page layout, whose root is a FrameLayout wrapping a
 * ConstraintLayout, a stock name text view and a trend image view. inflate builds the tree and
 * hands it to bind. bind looks up the three ids in order and returns a binding only if all exist.
 * Otherwise it throws with the resource name of the first one missing.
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
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemPopularStockInSearchPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Resolved from popular_stock_constraintLayout with a lowercase "c". That is a different
   * constant from popular_stock_ConstraintLayout in ItemPopularStockBinding.
   */
  @NonNull
  public final ConstraintLayout popularStockConstraintLayout;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final ImageView stockTrendImageView;

  private ItemPopularStockInSearchPageBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout popularStockConstraintLayout,
      @NonNull TextView stockNameTextView, @NonNull ImageView stockTrendImageView) {
    this.rootView = rootView;
    this.popularStockConstraintLayout = popularStockConstraintLayout;
    this.stockNameTextView = stockNameTextView;
    this.stockTrendImageView = stockTrendImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopularStockInSearchPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopularStockInSearchPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only. The attach step below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_popular_stock_in_search_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopularStockInSearchPageBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The inner ConstraintLayout is checked first, so its absence hides any problem with the
      // other two ids.
      id = com.privovio.chipk.capital.R.id.popular_stock_constraintLayout;
      ConstraintLayout popularStockConstraintLayout = rootView.findViewById(id);
      if (popularStockConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_textView;
      TextView stockNameTextView = rootView.findViewById(id);
      if (stockNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_trend_imageView;
      ImageView stockTrendImageView = rootView.findViewById(id);
      if (stockTrendImageView == null) {
        break missingId;
      }

      // Unlike the other item bindings, the root is cast to FrameLayout. A ConstraintLayout root
      // would throw ClassCastException here.
      return new ItemPopularStockInSearchPageBinding((FrameLayout) rootView,
          popularStockConstraintLayout, stockNameTextView, stockTrendImageView);
    }
    // id holds whichever lookup returned null, and getResourceName expands it into the full
    // "package:id/name" text of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
