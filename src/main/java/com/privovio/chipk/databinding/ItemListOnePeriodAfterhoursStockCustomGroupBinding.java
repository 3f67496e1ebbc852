/*
 * Binds the item_list_one_period_afterhours_stock_custom_group row layout to typed fields. inflate
 * builds the tree from that layout and passes its root to bind, which looks up eleven child views
 * by id, stops at the first null result, and otherwise hands them all to the private constructor.
 * Three guidelines and the FrameLayout are resolved through com.privovio.chipk.R, the remaining
 * views through com.privovio.chipk.capital.R. A failed lookup throws NullPointerException with the
 * missing id's resource name, so a returned binding has no null fields.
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

public final class ItemListOnePeriodAfterhoursStockCustomGroupBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot, which returns it with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline26;

  @NonNull
  public final Guideline guideline27;

  @NonNull
  public final Guideline guideline28;

  @NonNull
  public final TextView mainForceListTextView;

  @NonNull
  public final TextView nowPriceListTextView;

  @NonNull
  public final ImageView oneDayMainForceImageView;

  /**
   * Typed FrameLayout, so the view under price_changed_container_list_frameLayout must be a
   * FrameLayout or subclass for bind to succeed.
   */
  @NonNull
  public final FrameLayout priceChangedContainerListFrameLayout;

  @NonNull
  public final TextView priceChangedListTextView;

  @NonNull
  public final TextView priceChangedPercentageListTextView;

  @NonNull
  public final TextView stockKeyListTextView;

  @NonNull
  public final TextView stockNameListTextView;

  /**
   * Private so that every instance comes from bind with all eleven views already checked for null.
   */
  private ItemListOnePeriodAfterhoursStockCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline26, @NonNull Guideline guideline27,
      @NonNull Guideline guideline28, @NonNull TextView mainForceListTextView,
      @NonNull TextView nowPriceListTextView, @NonNull ImageView oneDayMainForceImageView,
      @NonNull FrameLayout priceChangedContainerListFrameLayout,
      @NonNull TextView priceChangedListTextView,
      @NonNull TextView priceChangedPercentageListTextView, @NonNull TextView stockKeyListTextView,
      @NonNull TextView stockNameListTextView) {
    this.rootView = rootView;
    this.guideline26 = guideline26;
    this.guideline27 = guideline27;
    this.guideline28 = guideline28;
    this.mainForceListTextView = mainForceListTextView;
    this.nowPriceListTextView = nowPriceListTextView;
    this.oneDayMainForceImageView = oneDayMainForceImageView;
    this.priceChangedContainerListFrameLayout = priceChangedContainerListFrameLayout;
    this.priceChangedListTextView = priceChangedListTextView;
    this.priceChangedPercentageListTextView = priceChangedPercentageListTextView;
    this.stockKeyListTextView = stockKeyListTextView;
    this.stockNameListTextView = stockNameListTextView;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout; it is the same object bind
   * received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListOnePeriodAfterhoursStockCustomGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, leaving the caller to add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListOnePeriodAfterhoursStockCustomGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false: with true, inflate would return the parent, and bind would
    // search the parent instead of this row's root.
    View root = inflater.inflate(R.layout.item_list_one_period_afterhours_stock_custom_group, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent makes this call
      // throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListOnePeriodAfterhoursStockCustomGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Lookups run from the guidelines down to the name text view, and the first null result
      // breaks out with its id, so when several views are missing only the first in this order is
      // named.
      id = R.id.guideline26;
      Guideline guideline26 = rootView.findViewById(id);
      if (guideline26 == null) {
        break missingId;
      }

      id = R.id.guideline27;
      Guideline guideline27 = rootView.findViewById(id);
      if (guideline27 == null) {
        break missingId;
      }

      id = R.id.guideline28;
      Guideline guideline28 = rootView.findViewById(id);
      if (guideline28 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_list_textView;
      // findViewById's generic result is cast to the variable's type on assignment, so a
      // non-TextView under this id throws ClassCastException rather than taking the missing-view
      // path.
      TextView mainForceListTextView = rootView.findViewById(id);
      if (mainForceListTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.now_price_list_textView;
      TextView nowPriceListTextView = rootView.findViewById(id);
      if (nowPriceListTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_day_main_force_imageView;
      ImageView oneDayMainForceImageView = rootView.findViewById(id);
      if (oneDayMainForceImageView == null) {
        break missingId;
      }

      // This id comes from com.privovio.chipk.R, unlike the text views around it from
      // com.privovio.chipk.capital.R. It must still match a FrameLayout in this layout, or the
      // assignment throws ClassCastException.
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

      // Reached only after all eleven lookups succeed; the cast of rootView throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemListOnePeriodAfterhoursStockCustomGroupBinding((ConstraintLayout) rootView,
          guideline26, guideline27, guideline28, mainForceListTextView, nowPriceListTextView,
          oneDayMainForceImageView, priceChangedContainerListFrameLayout, priceChangedListTextView,
          priceChangedPercentageListTextView, stockKeyListTextView, stockNameListTextView);
    }
    // id holds the value set just before the failed lookup; getResourceName gives its
    // package:type/entry name for the message, so when only the stock name view is missing the
    // message ends with the stock_name_list_textView entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
