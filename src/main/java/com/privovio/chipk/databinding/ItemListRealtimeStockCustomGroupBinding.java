/*
 * Collects the sixteen child views of the item_list_realtime_stock_custom_group layout into one
 * object, with a public final field for each child. Both inflate overloads end in bind, and a
 * caller may also pass an already inflated root straight to bind. bind looks the children up in a
 * fixed order and calls the private constructor only after every lookup has returned a view, so an
 * instance never holds a null field. The root must be a ConstraintLayout, because bind casts it to
 * that type before building the object.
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

public final class ItemListRealtimeStockCustomGroupBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object that was passed to bind,
   * narrowed by the cast there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CandlestickView candlestickListCandlestickView;

  @NonNull
  public final View flashView;

  @NonNull
  public final Guideline guideline23;

  @NonNull
  public final Guideline guideline24;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline35;

  @NonNull
  public final TextView infoListTextView;

  @NonNull
  public final TextView investorStatusTextView;

  @NonNull
  public final FrameLayout nowPriceContainorFrameLayout;

  @NonNull
  public final TextView nowPriceListTextView;

  @NonNull
  public final FrameLayout priceChangedContainerListFrameLayout;

  @NonNull
  public final TextView priceChangedListTextView;

  @NonNull
  public final TextView priceChangedPercentageListTextView;

  @NonNull
  public final ImageView realtimeChartImageView;

  @NonNull
  public final TextView stockKeyListTextView;

  @NonNull
  public final TextView stockNameListTextView;

  /**
   * Private, so bind is the only way to build an instance. That is what makes the non-null
   * annotations hold: bind leaves before this call if any lookup came back null.
   */
  private ItemListRealtimeStockCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull CandlestickView candlestickListCandlestickView, @NonNull View flashView,
      @NonNull Guideline guideline23, @NonNull Guideline guideline24,
      @NonNull Guideline guideline25, @NonNull Guideline guideline35,
      @NonNull TextView infoListTextView, @NonNull TextView investorStatusTextView,
      @NonNull FrameLayout nowPriceContainorFrameLayout, @NonNull TextView nowPriceListTextView,
      @NonNull FrameLayout priceChangedContainerListFrameLayout,
      @NonNull TextView priceChangedListTextView,
      @NonNull TextView priceChangedPercentageListTextView,
      @NonNull ImageView realtimeChartImageView, @NonNull TextView stockKeyListTextView,
      @NonNull TextView stockNameListTextView) {
    this.rootView = rootView;
    this.candlestickListCandlestickView = candlestickListCandlestickView;
    this.flashView = flashView;
    this.guideline23 = guideline23;
    this.guideline24 = guideline24;
    this.guideline25 = guideline25;
    this.guideline35 = guideline35;
    this.infoListTextView = infoListTextView;
    this.investorStatusTextView = investorStatusTextView;
    this.nowPriceContainorFrameLayout = nowPriceContainorFrameLayout;
    this.nowPriceListTextView = nowPriceListTextView;
    this.priceChangedContainerListFrameLayout = priceChangedContainerListFrameLayout;
    this.priceChangedListTextView = priceChangedListTextView;
    this.priceChangedPercentageListTextView = priceChangedPercentageListTextView;
    this.realtimeChartImageView = realtimeChartImageView;
    this.stockKeyListTextView = stockKeyListTextView;
    this.stockNameListTextView = stockNameListTextView;
  }

  /**
   * Narrows the return type to ConstraintLayout. The ViewBinding interface's getRoot returns View,
   * so a covariant override is allowed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout_* attributes on the layout's root element are not turned
   * into layout parameters. The caller must add the returned root to a container itself.
   */
  @NonNull
  public static ItemListRealtimeStockCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then adds the root by hand. On attach,
   * LayoutInflater would return the parent rather than the inflated root, and bind needs the root.
   * A non-null parent still lets the inflater build layout parameters for the root. If
   * attachToParent is true and parent is null, addView throws NullPointerException.
   */
  @NonNull
  public static ItemListRealtimeStockCustomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_realtime_stock_custom_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, because findViewById checks the view itself and
   * all its descendants. The result type of each lookup is inferred from its local variable, so a
   * view found under the right id but of another class fails with ClassCastException, not with the
   * exception below.
   */
  @NonNull
  public static ItemListRealtimeStockCustomGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // On a failed lookup, break jumps past the constructor call while id still holds the id that
    // was not found. The code after this block therefore runs only on failure.
    missingId: {
      // Ids come from both com.privovio.chipk.R and com.privovio.chipk.capital.R, and each constant is
      // read from the class that declares it. Lookups run in field order, so when several views
      // are missing only the first in this order is named.
      id = com.privovio.chipk.capital.R.id.candlestick_list_candlestickView;
      CandlestickView candlestickListCandlestickView = rootView.findViewById(id);
      if (candlestickListCandlestickView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.flash_view;
      View flashView = rootView.findViewById(id);
      if (flashView == null) {
        break missingId;
      }

      id = R.id.guideline23;
      Guideline guideline23 = rootView.findViewById(id);
      if (guideline23 == null) {
        break missingId;
      }

      id = R.id.guideline24;
      Guideline guideline24 = rootView.findViewById(id);
      if (guideline24 == null) {
        break missingId;
      }

      id = R.id.guideline25;
      Guideline guideline25 = rootView.findViewById(id);
      if (guideline25 == null) {
        break missingId;
      }

      id = R.id.guideline35;
      Guideline guideline35 = rootView.findViewById(id);
      if (guideline35 == null) {
        break missingId;
      }

      id = R.id.info_list_textView;
      TextView infoListTextView = rootView.findViewById(id);
      if (infoListTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.investor_status_textView;
      TextView investorStatusTextView = rootView.findViewById(id);
      if (investorStatusTextView == null) {
        break missingId;
      }

      id = R.id.now_price_containor_frameLayout;
      FrameLayout nowPriceContainorFrameLayout = rootView.findViewById(id);
      if (nowPriceContainorFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.now_price_list_textView;
      TextView nowPriceListTextView = rootView.findViewById(id);
      if (nowPriceListTextView == null) {
        break missingId;
      }

      id = R.id.price_changed_container_list_frameLayout;
      FrameLayout priceChangedContainerListFrameLayout = rootView.findViewById(id);
      if (priceChangedContainerListFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_list_textView;
      TextView priceChangedListTextView = rootView.findViewById(id);
      if (priceChangedListTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_percentage_list_textView;
      TextView priceChangedPercentageListTextView = rootView.findViewById(id);
      if (priceChangedPercentageListTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.realtime_chart_imageView;
      ImageView realtimeChartImageView = rootView.findViewById(id);
      if (realtimeChartImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_key_list_textView;
      TextView stockKeyListTextView = rootView.findViewById(id);
      if (stockKeyListTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_list_textView;
      TextView stockNameListTextView = rootView.findViewById(id);
      if (stockNameListTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout. It runs only
      // after all sixteen lookups succeed, so a root of the wrong type that is also missing a
      // child reports the missing id instead.
      return new ItemListRealtimeStockCustomGroupBinding((ConstraintLayout) rootView,
          candlestickListCandlestickView, flashView, guideline23, guideline24, guideline25,
          guideline35, infoListTextView, investorStatusTextView, nowPriceContainorFrameLayout,
          nowPriceListTextView, priceChangedContainerListFrameLayout, priceChangedListTextView,
          priceChangedPercentageListTextView, realtimeChartImageView, stockKeyListTextView,
          stockNameListTextView);
    }
    // Turns the int id into a name of the form package:id/entry. For example, a missing flash_view
    // yields a message ending in id/flash_view, under the package that declares that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
