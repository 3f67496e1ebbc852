/*
 * Binds the views of the three-period after-hours stock grid item layout to typed final fields; it
 * has paired TextView and ImageView slots for one-day, five-day and twenty-day values. Inflation
 * goes through bind, which first uses the root ConstraintLayout for one field. It then looks up
 * seventeen child views in a fixed order, four of them Guidelines. The first lookup that finds
 * nothing ends binding with an exception naming that id. On success the private constructor stores
 * every reference, and nothing else is held.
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

public final class ItemGridThreePeriodAfterhoursStockCustomGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind supplies the cast root for both. It therefore cannot
   * be missing the way a looked-up child can.
   */
  @NonNull
  public final ConstraintLayout afterhoursStockRootConstraintLayout;

  @NonNull
  public final TextView closePriceAfterhoursStockTextView;

  @NonNull
  public final ImageView fiveDayMainForceImageView;

  @NonNull
  public final TextView fiveDayTextView;

  @NonNull
  public final View flashView;

  /**
   * Guidelines 43 to 46 are each required. Dropping one from the layout makes bind throw until its
   * field and lookup are removed too.
   */
  @NonNull
  public final Guideline guideline43;

  @NonNull
  public final Guideline guideline44;

  @NonNull
  public final Guideline guideline45;

  @NonNull
  public final Guideline guideline46;

  @NonNull
  public final ImageView oneDayMainForceImageView;

  @NonNull
  public final TextView oneDayTextView;

  @NonNull
  public final TextView priceChangedAfterhoursStockTextView;

  @NonNull
  public final ImageView quoteChangedAfterhoursStockImageView;

  @NonNull
  public final TextView quoteChangedAfterhoursStockTextView;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameAfterhoursStockTextView;

  @NonNull
  public final ImageView twentyDayMainForceImageView;

  @NonNull
  public final TextView twentyDayTextView;

  /**
   * Fields are filled by position. With eight TextView, four ImageView and four Guideline
   * parameters, swapping two of the same type compiles and silently binds the wrong views.
   */
  private ItemGridThreePeriodAfterhoursStockCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout afterhoursStockRootConstraintLayout,
      @NonNull TextView closePriceAfterhoursStockTextView,
      @NonNull ImageView fiveDayMainForceImageView, @NonNull TextView fiveDayTextView,
      @NonNull View flashView, @NonNull Guideline guideline43, @NonNull Guideline guideline44,
      @NonNull Guideline guideline45, @NonNull Guideline guideline46,
      @NonNull ImageView oneDayMainForceImageView, @NonNull TextView oneDayTextView,
      @NonNull TextView priceChangedAfterhoursStockTextView,
      @NonNull ImageView quoteChangedAfterhoursStockImageView,
      @NonNull TextView quoteChangedAfterhoursStockTextView, @NonNull TextView stockIdTextView,
      @NonNull TextView stockNameAfterhoursStockTextView,
      @NonNull ImageView twentyDayMainForceImageView, @NonNull TextView twentyDayTextView) {
    this.rootView = rootView;
    this.afterhoursStockRootConstraintLayout = afterhoursStockRootConstraintLayout;
    this.closePriceAfterhoursStockTextView = closePriceAfterhoursStockTextView;
    this.fiveDayMainForceImageView = fiveDayMainForceImageView;
    this.fiveDayTextView = fiveDayTextView;
    this.flashView = flashView;
    this.guideline43 = guideline43;
    this.guideline44 = guideline44;
    this.guideline45 = guideline45;
    this.guideline46 = guideline46;
    this.oneDayMainForceImageView = oneDayMainForceImageView;
    this.oneDayTextView = oneDayTextView;
    this.priceChangedAfterhoursStockTextView = priceChangedAfterhoursStockTextView;
    this.quoteChangedAfterhoursStockImageView = quoteChangedAfterhoursStockImageView;
    this.quoteChangedAfterhoursStockTextView = quoteChangedAfterhoursStockTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameAfterhoursStockTextView = stockNameAfterhoursStockTextView;
    this.twentyDayMainForceImageView = twentyDayMainForceImageView;
    this.twentyDayTextView = twentyDayTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridThreePeriodAfterhoursStockCustomGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes yield no layout params, so the caller must
    // supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridThreePeriodAfterhoursStockCustomGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching is deferred so that bind receives
    // the inflated root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_grid_three_period_afterhours_stock_custom_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridThreePeriodAfterhoursStockCustomGroupBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block. The block returns on success, so falling
    // out of it means id holds the id that was not found.
    missingId: {
      // The root fills this field directly. A root that is not a ConstraintLayout throws a
      // ClassCastException here, before any child lookup.
      ConstraintLayout afterhoursStockRootConstraintLayout = (ConstraintLayout) rootView;

      // Child ids come from the com.privovio.chipk.capital R class, except the guideline ids
      // further down.
      id = com.privovio.chipk.capital.R.id.close_price_afterhours_stock_textView;
      TextView closePriceAfterhoursStockTextView = rootView.findViewById(id);
      if (closePriceAfterhoursStockTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.five_day_main_force_imageView;
      ImageView fiveDayMainForceImageView = rootView.findViewById(id);
      if (fiveDayMainForceImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.five_day_textView;
      TextView fiveDayTextView = rootView.findViewById(id);
      if (fiveDayTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.flash_view;
      View flashView = rootView.findViewById(id);
      if (flashView == null) {
        break missingId;
      }

      // The guideline ids come from com.privovio.chipk.R, as the layout id does, not from the
      // capital package.
      id = R.id.guideline43;
      Guideline guideline43 = rootView.findViewById(id);
      if (guideline43 == null) {
        break missingId;
      }

      id = R.id.guideline44;
      Guideline guideline44 = rootView.findViewById(id);
      if (guideline44 == null) {
        break missingId;
      }

      id = R.id.guideline45;
      Guideline guideline45 = rootView.findViewById(id);
      if (guideline45 == null) {
        break missingId;
      }

      id = R.id.guideline46;
      Guideline guideline46 = rootView.findViewById(id);
      if (guideline46 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_day_main_force_imageView;
      ImageView oneDayMainForceImageView = rootView.findViewById(id);
      if (oneDayMainForceImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_day_textView;
      TextView oneDayTextView = rootView.findViewById(id);
      if (oneDayTextView == null) {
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

      // stock_id_textView is the same id the realtime item binding looks up. Renaming it in one
      // layout affects any other binding that refers to it.
      id = com.privovio.chipk.capital.R.id.stock_id_textView;
      TextView stockIdTextView = rootView.findViewById(id);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_afterhours_stock_textView;
      TextView stockNameAfterhoursStockTextView = rootView.findViewById(id);
      if (stockNameAfterhoursStockTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.twenty_day_main_force_imageView;
      ImageView twentyDayMainForceImageView = rootView.findViewById(id);
      if (twentyDayMainForceImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.twenty_day_textView;
      TextView twentyDayTextView = rootView.findViewById(id);
      if (twentyDayTextView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have found a view. The root cast here yields the
      // same object already stored as afterhoursStockRootConstraintLayout.
      return new ItemGridThreePeriodAfterhoursStockCustomGroupBinding((ConstraintLayout) rootView,
          afterhoursStockRootConstraintLayout, closePriceAfterhoursStockTextView,
          fiveDayMainForceImageView, fiveDayTextView, flashView, guideline43, guideline44,
          guideline45, guideline46, oneDayMainForceImageView, oneDayTextView,
          priceChangedAfterhoursStockTextView, quoteChangedAfterhoursStockImageView,
          quoteChangedAfterhoursStockTextView, stockIdTextView, stockNameAfterhoursStockTextView,
          twentyDayMainForceImageView, twentyDayTextView);
    }
    // getResourceName gives the id's full package:type/entry name for the message. Lookups stop at
    // the first failure, so at most one missing view is named per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
