/*
 * Collects the twelve child views of the item_list_three_period_afterhours_stock_custom_group
 * layout into one object with a public final field per child. Either inflate overload inflates the
 * layout and hands the root to bind, or a caller passes an existing root to bind directly. bind
 * checks the children one at a time in declaration order and builds the object only when none is
 * null; otherwise it throws, naming the first missing id. The root view is cast to
 * ConstraintLayout, so the layout's top element must be one.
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

public final class ItemListThreePeriodAfterhoursStockCustomGroupBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fiveDayMainForceImageView;

  @NonNull
  public final Guideline guideline26;

  @NonNull
  public final Guideline guideline27;

  @NonNull
  public final Guideline guideline28;

  @NonNull
  public final TextView nowPriceListTextView;

  @NonNull
  public final ImageView oneDayMainForceImageView;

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

  @NonNull
  public final ImageView twentyDayMainForceImageView;

  /**
   * Only bind calls this, and only after all twelve lookups have returned a view, so none of the
   * arguments is ever null here.
   */
  private ItemListThreePeriodAfterhoursStockCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fiveDayMainForceImageView, @NonNull Guideline guideline26,
      @NonNull Guideline guideline27, @NonNull Guideline guideline28,
      @NonNull TextView nowPriceListTextView, @NonNull ImageView oneDayMainForceImageView,
      @NonNull FrameLayout priceChangedContainerListFrameLayout,
      @NonNull TextView priceChangedListTextView,
      @NonNull TextView priceChangedPercentageListTextView,
      @NonNull TextView stockKeyListTextView, @NonNull TextView stockNameListTextView,
      @NonNull ImageView twentyDayMainForceImageView) {
    this.rootView = rootView;
    this.fiveDayMainForceImageView = fiveDayMainForceImageView;
    this.guideline26 = guideline26;
    this.guideline27 = guideline27;
    this.guideline28 = guideline28;
    this.nowPriceListTextView = nowPriceListTextView;
    this.oneDayMainForceImageView = oneDayMainForceImageView;
    this.priceChangedContainerListFrameLayout = priceChangedContainerListFrameLayout;
    this.priceChangedListTextView = priceChangedListTextView;
    this.priceChangedPercentageListTextView = priceChangedPercentageListTextView;
    this.stockKeyListTextView = stockKeyListTextView;
    this.stockNameListTextView = stockNameListTextView;
    this.twentyDayMainForceImageView = twentyDayMainForceImageView;
  }

  /**
   * Returns the root as a ConstraintLayout, a narrower type than the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. The root's layout_* attributes are therefore not
   * applied, and the caller must place the returned root itself.
   */
  @NonNull
  public static ItemListThreePeriodAfterhoursStockCustomGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached even when attachToParent is true and then calls addView itself, so bind
   * always gets the inflated root rather than the parent that an attaching inflate would return.
   * attachToParent true needs a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static ItemListThreePeriodAfterhoursStockCustomGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_three_period_afterhours_stock_custom_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView may be the root of this layout or any view whose subtree holds these ids. A matching
   * id on a view of another class throws ClassCastException at the assignment.
   */
  @NonNull
  public static ItemListThreePeriodAfterhoursStockCustomGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // break leaves this block with id set to the lookup that failed. Falling out of the block
    // therefore always means a required view was not found.
    missingId: {
      // Ids mix com.privovio.chipk.R and com.privovio.chipk.capital.R. Checks run in field order, so
      // only the first missing view in this sequence is reported.
      id = com.privovio.chipk.capital.R.id.five_day_main_force_imageView;
      ImageView fiveDayMainForceImageView = rootView.findViewById(id);
      if (fiveDayMainForceImageView == null) {
        break missingId;
      }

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

      id = com.privovio.chipk.capital.R.id.twenty_day_main_force_imageView;
      ImageView twentyDayMainForceImageView = rootView.findViewById(id);
      if (twentyDayMainForceImageView == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked only here, after every child was found. A wrong root
      // type is reported as ClassCastException only when no child is missing.
      return new ItemListThreePeriodAfterhoursStockCustomGroupBinding((ConstraintLayout) rootView,
          fiveDayMainForceImageView, guideline26, guideline27, guideline28, nowPriceListTextView,
          oneDayMainForceImageView, priceChangedContainerListFrameLayout, priceChangedListTextView,
          priceChangedPercentageListTextView, stockKeyListTextView, stockNameListTextView,
          twentyDayMainForceImageView);
    }
    // getResourceName maps the failed int id back to its package:id/entry name, so the message
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
