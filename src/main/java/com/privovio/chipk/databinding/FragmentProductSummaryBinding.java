/*
 * Links the fragment_product_summary layout to typed fields: a candlestick chart view, price,
 * price-change, trade-time and two display-item texts, two flash views, and the constraint helpers
 * around them. The inflate overloads create the tree and pass it to bind. bind looks up each of
 * the ten views by ID in a fixed order and throws a NullPointerException naming the first absent
 * one. Otherwise it hands them all to the private constructor, and the root must be a
 * ConstraintLayout.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.CandlestickView;

public final class FragmentProductSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CandlestickView from the mobilebackend generalTools package, so the layout must
   * declare that class or a subclass under this ID, or bind's cast fails with ClassCastException.
   */
  @NonNull
  public final CandlestickView candleStickCandlestickView;

  @NonNull
  public final TextView displayItem0TextView;

  @NonNull
  public final TextView displayItem1TextView;

  @NonNull
  public final Guideline guideline63;

  /**
   * The two flash views are plain View, so bind accepts any view type under their IDs.
   */
  @NonNull
  public final View priceChangedFlashView;

  @NonNull
  public final TextView priceChangedTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView tradeTimeTextView;

  @NonNull
  public final View volumeChangedFlashView;

  @NonNull
  public final Barrier volumeEndBarrier;

  /**
   * Private, so bind is the only source of instances. The argument order in bind must match this
   * one: several neighbouring parameters share TextView or View, so a swap would still compile.
   */
  private FragmentProductSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CandlestickView candleStickCandlestickView, @NonNull TextView displayItem0TextView,
      @NonNull TextView displayItem1TextView, @NonNull Guideline guideline63,
      @NonNull View priceChangedFlashView, @NonNull TextView priceChangedTextView,
      @NonNull TextView priceTextView, @NonNull TextView tradeTimeTextView,
      @NonNull View volumeChangedFlashView, @NonNull Barrier volumeEndBarrier) {
    this.rootView = rootView;
    this.candleStickCandlestickView = candleStickCandlestickView;
    this.displayItem0TextView = displayItem0TextView;
    this.displayItem1TextView = displayItem1TextView;
    this.guideline63 = guideline63;
    this.priceChangedFlashView = priceChangedFlashView;
    this.priceChangedTextView = priceChangedTextView;
    this.priceTextView = priceTextView;
    this.tradeTimeTextView = tradeTimeTextView;
    this.volumeChangedFlashView = volumeChangedFlashView;
    this.volumeEndBarrier = volumeEndBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false goes to the inflater so it returns the layout root rather than parent. When
    // attachToParent is true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductSummaryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in the sorted order of field names, so when several views are absent, only the
      // earliest in this order, starting with the candlestick, is reported.
      id = com.privovio.chipk.capital.R.id.candle_stick_candlestickView;
      CandlestickView candleStickCandlestickView = (CandlestickView) rootView.findViewById(id);
      if (candleStickCandlestickView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.display_item0_textView;
      TextView displayItem0TextView = (TextView) rootView.findViewById(id);
      if (displayItem0TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.display_item1_textView;
      TextView displayItem1TextView = (TextView) rootView.findViewById(id);
      if (displayItem1TextView == null) {
        break missingId;
      }

      // guideline63 and volumeEndBarrier use the app's R, while the other eight IDs come from the
      // capital package's R.
      id = R.id.guideline63;
      Guideline guideline63 = (Guideline) rootView.findViewById(id);
      if (guideline63 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_flash_view;
      View priceChangedFlashView = rootView.findViewById(id);
      if (priceChangedFlashView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_textView;
      TextView priceChangedTextView = (TextView) rootView.findViewById(id);
      if (priceChangedTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_textView;
      TextView priceTextView = (TextView) rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.trade_time_textView;
      TextView tradeTimeTextView = (TextView) rootView.findViewById(id);
      if (tradeTimeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.volume_changed_flash_view;
      View volumeChangedFlashView = rootView.findViewById(id);
      if (volumeChangedFlashView == null) {
        break missingId;
      }

      id = R.id.volume_end_barrier;
      Barrier volumeEndBarrier = (Barrier) rootView.findViewById(id);
      if (volumeEndBarrier == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root is cast here, so a root that is not a
      // ConstraintLayout fails with ClassCastException.
      return new FragmentProductSummaryBinding((ConstraintLayout) rootView,
          candleStickCandlestickView, displayItem0TextView, displayItem1TextView, guideline63,
          priceChangedFlashView, priceChangedTextView, priceTextView, tradeTimeTextView,
          volumeChangedFlashView, volumeEndBarrier);
    }
    // id still holds the ID that broke the block, and getResourceName gives its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
