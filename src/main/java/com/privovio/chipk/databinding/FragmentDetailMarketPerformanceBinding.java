/*
 * Binds fragment_detail_market_performance: two Guidelines, a header ConstraintLayout with price
 * and quote TextViews, and a RecyclerView of industry groups. The inflate overloads load the
 * layout and delegate to bind. bind checks all six views in field order, the two guidelines by ids
 * from com.privovio.chipk.R and the other four by ids from com.privovio.chipk.capital.R. It exits
 * at the first one missing and calls the private constructor only once all six are found.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * 大盤概況
 */
public final class FragmentDetailMarketPerformanceBinding implements ViewBinding {
  /**
   * Returned by getRoot; a separate view from headerConstraintLayout even though both are
   * ConstraintLayouts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guidelines are as strictly required as the visible views: bind fails if either is absent
   * from the layout.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  /**
   * 頭部
   */
  @NonNull
  public final ConstraintLayout headerConstraintLayout;

  /**
   * 頭部價格
   */
  @NonNull
  public final TextView headerPriceTextView;

  /**
   * 頭部行情
   */
  @NonNull
  public final TextView headerQuoteTextView;

  /**
   * 所有族群類股
   */
  @NonNull
  public final RecyclerView industriesRecyclerView;

  private FragmentDetailMarketPerformanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull ConstraintLayout headerConstraintLayout, @NonNull TextView headerPriceTextView,
      @NonNull TextView headerQuoteTextView, @NonNull RecyclerView industriesRecyclerView) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.headerConstraintLayout = headerConstraintLayout;
    this.headerPriceTextView = headerPriceTextView;
    this.headerQuoteTextView = headerQuoteTextView;
    this.industriesRecyclerView = industriesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailMarketPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailMarketPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching waits for addView below.
    View root = inflater.inflate(R.layout.fragment_detail_market_performance, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailMarketPerformanceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The guidelines are checked first, so a layout lacking both guideline2 and the header
      // reports guideline2.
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

      // From here the ids come from com.privovio.chipk.capital.R; each line must keep the R class
      // its id was declared in.
      id = com.privovio.chipk.capital.R.id.header_constraintLayout;
      ConstraintLayout headerConstraintLayout = rootView.findViewById(id);
      if (headerConstraintLayout == null) {
        break missingId;
      }

      // The price and quote text views are looked up from the root, not from the header, so either
      // would be found anywhere under rootView.
      id = com.privovio.chipk.capital.R.id.header_price_textView;
      TextView headerPriceTextView = rootView.findViewById(id);
      if (headerPriceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.header_quote_textView;
      TextView headerQuoteTextView = rootView.findViewById(id);
      if (headerQuoteTextView == null) {
        break missingId;
      }

      // The list is the last check; reaching the constructor means all six views were found.
      id = com.privovio.chipk.capital.R.id.industries_recyclerView;
      RecyclerView industriesRecyclerView = rootView.findViewById(id);
      if (industriesRecyclerView == null) {
        break missingId;
      }

      // The argument order follows the constructor's parameter order; the two Guidelines and the
      // two TextViews share types, so swapping them would still compile but would assign the wrong
      // views to the fields.
      return new FragmentDetailMarketPerformanceBinding((ConstraintLayout) rootView, guideline1,
          guideline2, headerConstraintLayout, headerPriceTextView, headerQuoteTextView,
          industriesRecyclerView);
    }
    // For example, a missing header_quote_textView produces a message ending in
    // id/header_quote_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
