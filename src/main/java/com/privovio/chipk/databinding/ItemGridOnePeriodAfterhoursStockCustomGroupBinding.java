/*
 * Binds the views of the one-period after-hours stock grid item layout to typed final fields, so
 * callers can reach them without their own lookups. Both inflate overloads end in bind, which
 * casts the root to ConstraintLayout and then looks up eight child views by id in a fixed order.
 * When every lookup succeeds, the private constructor stores the views. The first view not found
 * stops the sequence and raises an exception that names its id. The binding holds only these
 * references and keeps no other state.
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
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemGridOnePeriodAfterhoursStockCustomGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both; it is never
   * looked up by id.
   */
  @NonNull
  public final ConstraintLayout afterhoursStockRootConstraintLayout;

  @NonNull
  public final ImageView batteryAfterhoursStockImageView;

  @NonNull
  public final TextView closePriceAfterhoursStockTextView;

  @NonNull
  public final View flashView;

  @NonNull
  public final TextView mainforceAfterhoursStockTextView;

  @NonNull
  public final TextView priceChangedAfterhoursStockTextView;

  @NonNull
  public final ImageView quoteChangedAfterhoursStockImageView;

  @NonNull
  public final TextView quoteChangedAfterhoursStockTextView;

  @NonNull
  public final TextView stockNameAfterhoursStockTextView;

  private ItemGridOnePeriodAfterhoursStockCustomGroupBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout afterhoursStockRootConstraintLayout,
      @NonNull ImageView batteryAfterhoursStockImageView,
      @NonNull TextView closePriceAfterhoursStockTextView, @NonNull View flashView,
      @NonNull TextView mainforceAfterhoursStockTextView,
      @NonNull TextView priceChangedAfterhoursStockTextView,
      @NonNull ImageView quoteChangedAfterhoursStockImageView,
      @NonNull TextView quoteChangedAfterhoursStockTextView,
      @NonNull TextView stockNameAfterhoursStockTextView) {
    this.rootView = rootView;
    this.afterhoursStockRootConstraintLayout = afterhoursStockRootConstraintLayout;
    this.batteryAfterhoursStockImageView = batteryAfterhoursStockImageView;
    this.closePriceAfterhoursStockTextView = closePriceAfterhoursStockTextView;
    this.flashView = flashView;
    this.mainforceAfterhoursStockTextView = mainforceAfterhoursStockTextView;
    this.priceChangedAfterhoursStockTextView = priceChangedAfterhoursStockTextView;
    this.quoteChangedAfterhoursStockImageView = quoteChangedAfterhoursStockImageView;
    this.quoteChangedAfterhoursStockTextView = quoteChangedAfterhoursStockTextView;
    this.stockNameAfterhoursStockTextView = stockNameAfterhoursStockTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridOnePeriodAfterhoursStockCustomGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout_ attributes from XML into layout
    // params, so the caller must supply params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridOnePeriodAfterhoursStockCustomGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachment deferred. This keeps bind
    // receiving the inflated root rather than the parent, which inflate would return if it
    // attached.
    View root = inflater.inflate(R.layout.item_grid_one_period_afterhours_stock_custom_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridOnePeriodAfterhoursStockCustomGroupBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the shared error path. The block ends
    // in a return, so reaching the code after it means a lookup failed and id still holds that
    // lookup's id.
    missingId: {
      // The root itself fills this field, so no findViewById is needed. A root of another type
      // throws a ClassCastException here, before any lookup runs.
      ConstraintLayout afterhoursStockRootConstraintLayout = (ConstraintLayout) rootView;

      // Child ids come from the com.privovio.chipk.capital R class, while the layout itself comes
      // from com.privovio.chipk.R.
      id = com.privovio.chipk.capital.R.id.battery_afterhours_stock_imageView;
      // findViewById checks the root and its descendants and returns null when no view carries the
      // id. Its generic return type lets the result go straight into an ImageView variable.
      ImageView batteryAfterhoursStockImageView = rootView.findViewById(id);
      if (batteryAfterhoursStockImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.close_price_afterhours_stock_textView;
      TextView closePriceAfterhoursStockTextView = rootView.findViewById(id);
      if (closePriceAfterhoursStockTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.flash_view;
      View flashView = rootView.findViewById(id);
      if (flashView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.mainforce_afterhours_stock_textView;
      TextView mainforceAfterhoursStockTextView = rootView.findViewById(id);
      if (mainforceAfterhoursStockTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_afterhours_stock_textView;
      TextView priceChangedAfterhoursStockTextView = rootView.findViewById(id);
      if (priceChangedAfterhoursStockTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.quote_changed_afterhours_stock_imageView;
      ImageView quoteChangedAfterhoursStockImageView = rootView.findViewById(id);
      if (quoteChangedAfterhoursStockImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.quote_changed_afterhours_stock_textView;
      TextView quoteChangedAfterhoursStockTextView = rootView.findViewById(id);
      if (quoteChangedAfterhoursStockTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_afterhours_stock_textView;
      TextView stockNameAfterhoursStockTextView = rootView.findViewById(id);
      if (stockNameAfterhoursStockTextView == null) {
        break missingId;
      }

      // Reached only after all eight lookups have returned views, so no argument here is null.
      return new ItemGridOnePeriodAfterhoursStockCustomGroupBinding((ConstraintLayout) rootView,
          afterhoursStockRootConstraintLayout, batteryAfterhoursStockImageView,
          closePriceAfterhoursStockTextView, flashView, mainforceAfterhoursStockTextView,
          priceChangedAfterhoursStockTextView, quoteChangedAfterhoursStockImageView,
          quoteChangedAfterhoursStockTextView, stockNameAfterhoursStockTextView);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // the layout id instead of a bare number. Only the first missing view is reported, because the
    // lookups stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
