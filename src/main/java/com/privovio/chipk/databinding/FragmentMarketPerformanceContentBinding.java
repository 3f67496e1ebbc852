/*
 * Wraps an inflated tree whose root is a LinearLayout and exposes eight descendants: three
 * guidelines, two header TextViews, a recycler view and two numbered TextViews. inflate produces
 * the tree and passes it to bind. bind finds each view by ID in field order and throws a
 * NullPointerException naming the first absent one instead of returning a partial binding.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentMarketPerformanceContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Guidelines are required just like visible views, so if one is removed from the layout, bind
   * fails on its ID.
   */
  @NonNull
  public final Guideline guideline32;

  @NonNull
  public final Guideline guideline56;

  @NonNull
  public final Guideline guideline57;

  @NonNull
  public final TextView headerPriceTextView;

  @NonNull
  public final TextView headerQuoteTextView;

  @NonNull
  public final RecyclerView industriesStateRecyclerView;

  @NonNull
  public final TextView textView195;

  @NonNull
  public final TextView textView198;

  /**
   * Private; only bind creates instances, and only after every argument has passed its null check.
   */
  private FragmentMarketPerformanceContentBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline guideline32, @NonNull Guideline guideline56, @NonNull Guideline guideline57,
      @NonNull TextView headerPriceTextView, @NonNull TextView headerQuoteTextView,
      @NonNull RecyclerView industriesStateRecyclerView, @NonNull TextView textView195,
      @NonNull TextView textView198) {
    this.rootView = rootView;
    this.guideline32 = guideline32;
    this.guideline56 = guideline56;
    this.guideline57 = guideline57;
    this.headerPriceTextView = headerPriceTextView;
    this.headerQuoteTextView = headerQuoteTextView;
    this.industriesStateRecyclerView = industriesStateRecyclerView;
    this.textView195 = textView195;
    this.textView198 = textView198;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketPerformanceContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added with
   * parent.addView.
   */
  @NonNull
  public static FragmentMarketPerformanceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout's own root, which bind
    // expects; with true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_market_performance_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketPerformanceContentBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // A failed lookup jumps past the return to the throw, with the failing ID still held in id.
    missingId: {
      id = R.id.guideline32;
      Guideline guideline32 = rootView.findViewById(id);
      if (guideline32 == null) {
        break missingId;
      }

      id = R.id.guideline56;
      Guideline guideline56 = rootView.findViewById(id);
      if (guideline56 == null) {
        break missingId;
      }

      id = R.id.guideline57;
      Guideline guideline57 = rootView.findViewById(id);
      if (guideline57 == null) {
        break missingId;
      }

      // The two header text IDs and the recycler view ID are qualified with the
      // com.privovio.chipk.capital package, while the guideline and numbered text IDs use the
      // imported class.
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

      id = com.privovio.chipk.capital.R.id.industries_state_recyclerView;
      RecyclerView industriesStateRecyclerView = rootView.findViewById(id);
      if (industriesStateRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView195;
      TextView textView195 = rootView.findViewById(id);
      if (textView195 == null) {
        break missingId;
      }

      id = R.id.textView198;
      TextView textView198 = rootView.findViewById(id);
      if (textView198 == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails here with
      // ClassCastException even after every lookup passes.
      return new FragmentMarketPerformanceContentBinding((LinearLayout) rootView, guideline32,
          guideline56, guideline57, headerPriceTextView, headerQuoteTextView,
          industriesStateRecyclerView, textView195, textView198);
    }
    // The message is "Missing required view with ID: " followed by the full resource name, ending
    // for example in id/textView198 when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
