/*
 * Exposes the TextViews of the markerview_large_trader layout as final fields, so callers can set
 * closing price, date and holding-rate text directly. inflate builds the LinearLayout-rooted tree
 * and passes it to bind. bind checks seven ids in a fixed order and constructs the binding only
 * when every view is found. The first absent view stops the search and becomes the one named in
 * the thrown exception.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class MarkerviewLargeTraderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields come in data/hint pairs for closing price and for the large and retail holding rates;
   * largeTraderDateHintTextView has no data partner in this class.
   */
  @NonNull
  public final TextView closingPriceDataTextView;

  @NonNull
  public final TextView closingPriceHintTextView;

  @NonNull
  public final TextView largeTraderDateHintTextView;

  @NonNull
  public final TextView largeTraderHoldingRateDataTextView;

  @NonNull
  public final TextView largeTraderHoldingRateHintTextView;

  @NonNull
  public final TextView retailTraderHoldingRateDataTextView;

  @NonNull
  public final TextView retailTraderHoldingRateHintTextView;

  private MarkerviewLargeTraderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView closingPriceDataTextView, @NonNull TextView closingPriceHintTextView,
      @NonNull TextView largeTraderDateHintTextView,
      @NonNull TextView largeTraderHoldingRateDataTextView,
      @NonNull TextView largeTraderHoldingRateHintTextView,
      @NonNull TextView retailTraderHoldingRateDataTextView,
      @NonNull TextView retailTraderHoldingRateHintTextView) {
    this.rootView = rootView;
    this.closingPriceDataTextView = closingPriceDataTextView;
    this.closingPriceHintTextView = closingPriceHintTextView;
    this.largeTraderDateHintTextView = largeTraderDateHintTextView;
    this.largeTraderHoldingRateDataTextView = largeTraderHoldingRateDataTextView;
    this.largeTraderHoldingRateHintTextView = largeTraderHoldingRateHintTextView;
    this.retailTraderHoldingRateDataTextView = retailTraderHoldingRateDataTextView;
    this.retailTraderHoldingRateHintTextView = retailTraderHoldingRateHintTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerviewLargeTraderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerviewLargeTraderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root, which bind needs; a supplied parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.markerview_large_trader, parent, false);
    // Requesting attachment needs a non-null parent; the root is added only after inflation
    // succeeds.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerviewLargeTraderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Some ids come from the com.privovio.chipk.capital R class and others from the app R; each
      // lookup must use the class where the id is declared, or findViewById returns null and bind
      // throws.
      id = com.privovio.chipk.capital.R.id.closing_price_data_textView;
      // findViewById searches rootView and all of its descendants, so each id may sit at any depth
      // in the layout.
      TextView closingPriceDataTextView = rootView.findViewById(id);
      if (closingPriceDataTextView == null) {
        break missingId;
      }

      // Example: if only this hint view is missing, the data view above was already found but is
      // dropped, id keeps this hint id, and the exception names it.
      id = R.id.closing_price_hint_textView;
      TextView closingPriceHintTextView = rootView.findViewById(id);
      if (closingPriceHintTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.large_trader_date_hint_textView;
      TextView largeTraderDateHintTextView = rootView.findViewById(id);
      if (largeTraderDateHintTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.large_trader_holding_rate_data_textView;
      TextView largeTraderHoldingRateDataTextView = rootView.findViewById(id);
      if (largeTraderHoldingRateDataTextView == null) {
        break missingId;
      }

      id = R.id.large_trader_holding_rate_hint_textView;
      TextView largeTraderHoldingRateHintTextView = rootView.findViewById(id);
      if (largeTraderHoldingRateHintTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.retail_trader_holding_rate_data_textView;
      TextView retailTraderHoldingRateDataTextView = rootView.findViewById(id);
      if (retailTraderHoldingRateDataTextView == null) {
        break missingId;
      }

      id = R.id.retail_trader_holding_rate_hint_textView;
      TextView retailTraderHoldingRateHintTextView = rootView.findViewById(id);
      if (retailTraderHoldingRateHintTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws; arguments must follow the
      // constructor's parameter order, since swapping two TextViews would compile but wire the
      // wrong views to the fields.
      return new MarkerviewLargeTraderBinding((LinearLayout) rootView, closingPriceDataTextView,
          closingPriceHintTextView, largeTraderDateHintTextView,
          largeTraderHoldingRateDataTextView, largeTraderHoldingRateHintTextView,
          retailTraderHoldingRateDataTextView, retailTraderHoldingRateHintTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
