/*
 * Binds the broker-trade layout: a header ConstraintLayout with price and volume TextViews, two
 * guidelines, a RecyclerView and three included blocks for empty data, error and loading. The
 * inflate overloads build the detached tree, add it to a parent if asked, and call bind. bind
 * checks all nine ids in field order and wraps each include in its own nested binding as soon as
 * it is found. The first missing id ends the lookup and is reported by resource name in a
 * NullPointerException. The empty-data and loading ids come from the other module's R class, while
 * every other id comes from this module's R.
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

public final class FragmentBrokerTradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout brokerTradeHeaderConstraintLayout;

  /**
   * The three include fields hold nested bindings, so views inside the empty, error and loading
   * blocks are reached through their own typed fields.
   */
  @NonNull
  public final IncludeEmptyDataBinding emptyDataInclude;

  @NonNull
  public final IncludeEventBinding errorInclude;

  /**
   * The Guideline fields are required too: a layout without either guideline fails to bind even
   * though guidelines are never drawn.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final RecyclerView importantBrokerPickStockRecyclerView;

  @NonNull
  public final IncludeLoadingBinding loadingInclude;

  @NonNull
  public final TextView tradePriceHeaderTextView;

  @NonNull
  public final TextView tradeVolumeHeaderTextView;

  /**
   * Takes the nine bound children plus the root in field order; the private constructor leaves
   * bind as the only way to build an instance.
   */
  private FragmentBrokerTradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout brokerTradeHeaderConstraintLayout,
      @NonNull IncludeEmptyDataBinding emptyDataInclude, @NonNull IncludeEventBinding errorInclude,
      @NonNull Guideline guideline, @NonNull Guideline guideline1,
      @NonNull RecyclerView importantBrokerPickStockRecyclerView,
      @NonNull IncludeLoadingBinding loadingInclude, @NonNull TextView tradePriceHeaderTextView,
      @NonNull TextView tradeVolumeHeaderTextView) {
    this.rootView = rootView;
    this.brokerTradeHeaderConstraintLayout = brokerTradeHeaderConstraintLayout;
    this.emptyDataInclude = emptyDataInclude;
    this.errorInclude = errorInclude;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.importantBrokerPickStockRecyclerView = importantBrokerPickStockRecyclerView;
    this.loadingInclude = loadingInclude;
    this.tradePriceHeaderTextView = tradePriceHeaderTextView;
    this.tradeVolumeHeaderTextView = tradeVolumeHeaderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrokerTradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrokerTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root and not the parent,
    // which the cast in bind depends on.
    View root = inflater.inflate(R.layout.fragment_broker_trade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrokerTradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // With nine ordered lookups the error names the earliest missing one; for example, if both
    // guideline1 and loading_include are absent, the message names guideline1 because it is
    // checked first.
    missingId: {
      id = R.id.broker_trade_header_constraintLayout;
      ConstraintLayout brokerTradeHeaderConstraintLayout = rootView.findViewById(id);
      if (brokerTradeHeaderConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.empty_data_include;
      View emptyDataInclude = rootView.findViewById(id);
      if (emptyDataInclude == null) {
        break missingId;
      }
      // Each nested binding is built right after its include is found, so the empty-data binding
      // may already exist when a later lookup fails; it is then discarded along with the others.
      IncludeEmptyDataBinding binding_emptyDataInclude = IncludeEmptyDataBinding.bind(emptyDataInclude);

      // Unlike the empty-data and loading includes, the error include's id comes from this
      // module's R class.
      id = R.id.error_include;
      View errorInclude = rootView.findViewById(id);
      if (errorInclude == null) {
        break missingId;
      }
      IncludeEventBinding binding_errorInclude = IncludeEventBinding.bind(errorInclude);

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.important_broker_pick_stock_recyclerView;
      RecyclerView importantBrokerPickStockRecyclerView = rootView.findViewById(id);
      if (importantBrokerPickStockRecyclerView == null) {
        break missingId;
      }

      // The loading include's id comes from the other module's R class, as the empty-data id does.
      id = com.privovio.chipk.capital.R.id.loading_include;
      View loadingInclude = rootView.findViewById(id);
      if (loadingInclude == null) {
        break missingId;
      }
      IncludeLoadingBinding binding_loadingInclude = IncludeLoadingBinding.bind(loadingInclude);

      id = R.id.trade_price_header_textView;
      TextView tradePriceHeaderTextView = rootView.findViewById(id);
      if (tradePriceHeaderTextView == null) {
        break missingId;
      }

      id = R.id.trade_volume_header_textView;
      TextView tradeVolumeHeaderTextView = rootView.findViewById(id);
      if (tradeVolumeHeaderTextView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, and the root must be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new FragmentBrokerTradeBinding((ConstraintLayout) rootView,
          brokerTradeHeaderConstraintLayout, binding_emptyDataInclude, binding_errorInclude,
          guideline, guideline1, importantBrokerPickStockRecyclerView, binding_loadingInclude,
          tradePriceHeaderTextView, tradeVolumeHeaderTextView);
    }
    // The value of id at this point is the lookup that failed; getResourceName turns it into a
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
