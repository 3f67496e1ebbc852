/*
 * Binds the views of the realtime stock grid item layout to typed final fields, including a
 * CandlestickView from another package. Inflation goes through bind, which looks up ten child
 * views by id in a fixed order and uses the root ConstraintLayout itself for one more field. The
 * first id that cannot be found stops binding with an exception carrying its resource name.
 * Otherwise the private constructor stores every view. No state besides these references is kept.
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
import com.privovio.mobilebackend.generalTools.CandlestickView;

public final class ItemGridRealtimeStockCustomGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CandlestickView candlestickRealtimeStockCandlestickView;

  @NonNull
  public final View flashView;

  /**
   * A missing guideline47 fails binding like any other view. Removing it from the layout therefore
   * means removing this field and its lookup as well.
   */
  @NonNull
  public final Guideline guideline47;

  @NonNull
  public final TextView investorStatusTextView;

  @NonNull
  public final TextView nowPriceRealtimeStockTextView;

  @NonNull
  public final TextView priceChangedRealtimeStockTextView;

  @NonNull
  public final ImageView quoteChangedRealtimeStockImageView;

  @NonNull
  public final ImageView realtimeChartImageView;

  /**
   * The same object as rootView: bind takes it from the cast root, with no lookup.
   */
  @NonNull
  public final ConstraintLayout realtimeStockRootConstraintLayout;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameRealtimeStockTextView;

  /**
   * Arguments line up with the fields by position. Several share a type (five TextViews, two
   * ImageViews), so swapping two of them still compiles but binds the wrong views.
   */
  private ItemGridRealtimeStockCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull CandlestickView candlestickRealtimeStockCandlestickView, @NonNull View flashView,
      @NonNull Guideline guideline47, @NonNull TextView investorStatusTextView,
      @NonNull TextView nowPriceRealtimeStockTextView,
      @NonNull TextView priceChangedRealtimeStockTextView,
      @NonNull ImageView quoteChangedRealtimeStockImageView,
      @NonNull ImageView realtimeChartImageView,
      @NonNull ConstraintLayout realtimeStockRootConstraintLayout,
      @NonNull TextView stockIdTextView, @NonNull TextView stockNameRealtimeStockTextView) {
    this.rootView = rootView;
    this.candlestickRealtimeStockCandlestickView = candlestickRealtimeStockCandlestickView;
    this.flashView = flashView;
    this.guideline47 = guideline47;
    this.investorStatusTextView = investorStatusTextView;
    this.nowPriceRealtimeStockTextView = nowPriceRealtimeStockTextView;
    this.priceChangedRealtimeStockTextView = priceChangedRealtimeStockTextView;
    this.quoteChangedRealtimeStockImageView = quoteChangedRealtimeStockImageView;
    this.realtimeChartImageView = realtimeChartImageView;
    this.realtimeStockRootConstraintLayout = realtimeStockRootConstraintLayout;
    this.stockIdTextView = stockIdTextView;
    this.stockNameRealtimeStockTextView = stockNameRealtimeStockTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridRealtimeStockCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params, so
    // whoever adds the view must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridRealtimeStockCustomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so that bind gets the inflated root itself. attachToParent true
    // requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_grid_realtime_stock_custom_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridRealtimeStockCustomGroupBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks to the error path after this block. Since the block always
    // returns on success, id at that point is the id that was not found.
    missingId: {
      id = com.privovio.chipk.capital.R.id.candlestick_realtime_stock_candlestickView;
      // The generic findViewById result is assigned straight to CandlestickView. A view with this
      // id but of another class would throw a ClassCastException rather than take the missing-view
      // path.
      CandlestickView candlestickRealtimeStockCandlestickView = rootView.findViewById(id);
      if (candlestickRealtimeStockCandlestickView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.flash_view;
      View flashView = rootView.findViewById(id);
      if (flashView == null) {
        break missingId;
      }

      // Unlike the other child ids, the guideline id comes from com.privovio.chipk.R, not from the
      // capital package's R.
      id = R.id.guideline47;
      Guideline guideline47 = rootView.findViewById(id);
      if (guideline47 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.investor_status_textView;
      TextView investorStatusTextView = rootView.findViewById(id);
      if (investorStatusTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.now_price_realtime_stock_textView;
      TextView nowPriceRealtimeStockTextView = rootView.findViewById(id);
      if (nowPriceRealtimeStockTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_realtime_stock_textView;
      TextView priceChangedRealtimeStockTextView = rootView.findViewById(id);
      if (priceChangedRealtimeStockTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.quote_changed_realtime_stock_imageView;
      ImageView quoteChangedRealtimeStockImageView = rootView.findViewById(id);
      if (quoteChangedRealtimeStockImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.realtime_chart_imageView;
      ImageView realtimeChartImageView = rootView.findViewById(id);
      if (realtimeChartImageView == null) {
        break missingId;
      }

      // Taken from the root in the middle of the sequence. If an earlier view is missing, that is
      // reported before a wrong root type could raise a ClassCastException here.
      ConstraintLayout realtimeStockRootConstraintLayout = (ConstraintLayout) rootView;

      id = com.privovio.chipk.capital.R.id.stock_id_textView;
      TextView stockIdTextView = rootView.findViewById(id);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_realtime_stock_textView;
      TextView stockNameRealtimeStockTextView = rootView.findViewById(id);
      if (stockNameRealtimeStockTextView == null) {
        break missingId;
      }

      // The first argument and realtimeStockRootConstraintLayout are the same root object, cast
      // twice.
      return new ItemGridRealtimeStockCustomGroupBinding((ConstraintLayout) rootView,
          candlestickRealtimeStockCandlestickView, flashView, guideline47, investorStatusTextView,
          nowPriceRealtimeStockTextView, priceChangedRealtimeStockTextView,
          quoteChangedRealtimeStockImageView, realtimeChartImageView,
          realtimeStockRootConstraintLayout, stockIdTextView, stockNameRealtimeStockTextView);
    }
    // getResourceName maps the int id to its package:type/entry name. Only the first failing id is
    // named, because the sequence stops at it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
