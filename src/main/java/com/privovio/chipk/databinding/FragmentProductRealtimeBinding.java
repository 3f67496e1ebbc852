/*
 * Links the fragment_product_realtime layout to typed Java fields, so callers reach its views
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which hand the new tree to bind, or pass an already inflated tree to bind directly.
 * bind looks up each expected view by resource ID, stops at the first absent one and throws a
 * NullPointerException naming it. Otherwise it passes every view to the private constructor. The
 * resulting object keeps the root and all views in final fields, so the views it exposes stay
 * fixed for its lifetime.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentProductRealtimeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; bind fills it by
   * casting the view it receives to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and the following Barrier fields are ConstraintLayout helpers, but bind still treats each
   * as required, so dropping one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier17;

  @NonNull
  public final Barrier barrier18;

  @NonNull
  public final Barrier barrier19;

  @NonNull
  public final Barrier barrier20;

  @NonNull
  public final Barrier barrier21;

  @NonNull
  public final Barrier barrier23;

  @NonNull
  public final Barrier barrier24;

  @NonNull
  public final Barrier barrier25;

  @NonNull
  public final Barrier barrier3;

  /**
   * The count, price and volume text fields are found through IDs in the capital package's R class
   * rather than the app's own R, so their layout entries must keep those IDs.
   */
  @NonNull
  public final TextView buyCountTextView;

  /**
   * Typed as FrameLayout, so bind casts the found view; a view of another type under this ID
   * raises ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final FrameLayout chartContainerFrameLayout;

  /**
   * The dividers are held as plain View, so bind does no cast and accepts any view type under
   * their IDs.
   */
  @NonNull
  public final View divider18;

  @NonNull
  public final View divider19;

  @NonNull
  public final View divider20;

  @NonNull
  public final TextView fallingCountTextView;

  @NonNull
  public final TextView growingCountTextView;

  /**
   * Like the barriers, these guidelines are constraint helpers that bind requires to be present.
   */
  @NonNull
  public final Guideline guideline81;

  @NonNull
  public final Guideline guideline82;

  @NonNull
  public final Guideline guideline83;

  @NonNull
  public final TextView highestPriceTextView;

  /**
   * One of three nested ConstraintLayout groups (index, price and volume statistics); each is a
   * separate view found by ID inside the root's tree, not the root itself.
   */
  @NonNull
  public final ConstraintLayout indexStatisticsConstraintLayout;

  @NonNull
  public final TextView limitDownCountTextView;

  @NonNull
  public final TextView limitUpCountTextView;

  @NonNull
  public final TextView lowestPriceTextView;

  @NonNull
  public final TextView openPriceTextView;

  @NonNull
  public final TextView previousPriceTextView;

  @NonNull
  public final TextView previousTotalVolumeTextView;

  @NonNull
  public final ConstraintLayout priceStatisticsConstraintLayout;

  @NonNull
  public final TextView sellCountTextView;

  /**
   * The textView fields from here through textView221 use IDs from the app's R class and are
   * checked by bind in ascending order.
   */
  @NonNull
  public final TextView textView203;

  @NonNull
  public final TextView textView206;

  @NonNull
  public final TextView textView208;

  @NonNull
  public final TextView textView210;

  @NonNull
  public final TextView textView212;

  @NonNull
  public final TextView textView213;

  @NonNull
  public final TextView textView215;

  @NonNull
  public final TextView textView216;

  @NonNull
  public final TextView textView217;

  @NonNull
  public final TextView textView219;

  @NonNull
  public final TextView textView220;

  @NonNull
  public final TextView textView221;

  @NonNull
  public final TextView totalVolumeTextView;

  @NonNull
  public final ConstraintLayout volumeStatisticsConstraintLayout;

  private FragmentProductRealtimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier17, @NonNull Barrier barrier18, @NonNull Barrier barrier19,
      @NonNull Barrier barrier20, @NonNull Barrier barrier21, @NonNull Barrier barrier23,
      @NonNull Barrier barrier24, @NonNull Barrier barrier25, @NonNull Barrier barrier3,
      @NonNull TextView buyCountTextView, @NonNull FrameLayout chartContainerFrameLayout,
      @NonNull View divider18, @NonNull View divider19, @NonNull View divider20,
      @NonNull TextView fallingCountTextView, @NonNull TextView growingCountTextView,
      @NonNull Guideline guideline81, @NonNull Guideline guideline82, @NonNull Guideline guideline83,
      @NonNull TextView highestPriceTextView, @NonNull ConstraintLayout indexStatisticsConstraintLayout,
      @NonNull TextView limitDownCountTextView, @NonNull TextView limitUpCountTextView,
      @NonNull TextView lowestPriceTextView, @NonNull TextView openPriceTextView,
      @NonNull TextView previousPriceTextView, @NonNull TextView previousTotalVolumeTextView,
      @NonNull ConstraintLayout priceStatisticsConstraintLayout, @NonNull TextView sellCountTextView,
      @NonNull TextView textView203, @NonNull TextView textView206, @NonNull TextView textView208,
      @NonNull TextView textView210, @NonNull TextView textView212, @NonNull TextView textView213,
      @NonNull TextView textView215, @NonNull TextView textView216, @NonNull TextView textView217,
      @NonNull TextView textView219, @NonNull TextView textView220, @NonNull TextView textView221,
      @NonNull TextView totalVolumeTextView,
      @NonNull ConstraintLayout volumeStatisticsConstraintLayout) {
    this.rootView = rootView;
    this.barrier17 = barrier17;
    this.barrier18 = barrier18;
    this.barrier19 = barrier19;
    this.barrier20 = barrier20;
    this.barrier21 = barrier21;
    this.barrier23 = barrier23;
    this.barrier24 = barrier24;
    this.barrier25 = barrier25;
    this.barrier3 = barrier3;
    this.buyCountTextView = buyCountTextView;
    this.chartContainerFrameLayout = chartContainerFrameLayout;
    this.divider18 = divider18;
    this.divider19 = divider19;
    this.divider20 = divider20;
    this.fallingCountTextView = fallingCountTextView;
    this.growingCountTextView = growingCountTextView;
    this.guideline81 = guideline81;
    this.guideline82 = guideline82;
    this.guideline83 = guideline83;
    this.highestPriceTextView = highestPriceTextView;
    this.indexStatisticsConstraintLayout = indexStatisticsConstraintLayout;
    this.limitDownCountTextView = limitDownCountTextView;
    this.limitUpCountTextView = limitUpCountTextView;
    this.lowestPriceTextView = lowestPriceTextView;
    this.openPriceTextView = openPriceTextView;
    this.previousPriceTextView = previousPriceTextView;
    this.previousTotalVolumeTextView = previousTotalVolumeTextView;
    this.priceStatisticsConstraintLayout = priceStatisticsConstraintLayout;
    this.sellCountTextView = sellCountTextView;
    this.textView203 = textView203;
    this.textView206 = textView206;
    this.textView208 = textView208;
    this.textView210 = textView210;
    this.textView212 = textView212;
    this.textView213 = textView213;
    this.textView215 = textView215;
    this.textView216 = textView216;
    this.textView217 = textView217;
    this.textView219 = textView219;
    this.textView220 = textView220;
    this.textView221 = textView221;
    this.totalVolumeTextView = totalVolumeTextView;
    this.volumeStatisticsConstraintLayout = volumeStatisticsConstraintLayout;
  }

  /**
   * Returns the view that was given to bind, so after inflate(inflater, parent, true) it is the
   * child just added to parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentProductRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout parameters for the root that suit that
   * parent's type. attachToParent true needs a non-null parent, because addView is then called on
   * it.
   */
  @NonNull
  public static FragmentProductRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so it returns the layout's own root rather than
    // parent, which keeps the value handed to bind castable. The attachment is done by hand below.
    View root = inflater.inflate(R.layout.fragment_product_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so if bind fails, the view is already attached to
    // parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout and that contains every ID below. The root
   * is cast only after all lookups pass, so a wrong root type shows up as ClassCastException at
   * the constructor call.
   */
  @NonNull
  public static FragmentProductRealtimeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block replaces nested ifs: each null check breaks out of it, skipping the
    // return, and control falls through to the error lines with id still set to the ID that
    // failed.
    missingId: {
      // id is assigned before each lookup so that, on break, it names the view just tried. Lookups
      // run in the sorted order of field names, which is why barrier3 comes after barrier25. If
      // several views are absent, only the first in this order is reported: with both divider18
      // and textView203 gone, the message names divider18.
      id = R.id.barrier17;
      Barrier barrier17 = (Barrier) rootView.findViewById(id);
      if (barrier17 == null) {
        break missingId;
      }

      id = R.id.barrier18;
      Barrier barrier18 = (Barrier) rootView.findViewById(id);
      if (barrier18 == null) {
        break missingId;
      }

      id = R.id.barrier19;
      Barrier barrier19 = (Barrier) rootView.findViewById(id);
      if (barrier19 == null) {
        break missingId;
      }

      id = R.id.barrier20;
      Barrier barrier20 = (Barrier) rootView.findViewById(id);
      if (barrier20 == null) {
        break missingId;
      }

      id = R.id.barrier21;
      Barrier barrier21 = (Barrier) rootView.findViewById(id);
      if (barrier21 == null) {
        break missingId;
      }

      id = R.id.barrier23;
      Barrier barrier23 = (Barrier) rootView.findViewById(id);
      if (barrier23 == null) {
        break missingId;
      }

      id = R.id.barrier24;
      Barrier barrier24 = (Barrier) rootView.findViewById(id);
      if (barrier24 == null) {
        break missingId;
      }

      id = R.id.barrier25;
      Barrier barrier25 = (Barrier) rootView.findViewById(id);
      if (barrier25 == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = (Barrier) rootView.findViewById(id);
      if (barrier3 == null) {
        break missingId;
      }

      // From here on, IDs with underscores come from the capital package's R, while the barrier,
      // divider, guideline and textView IDs come from the app's R imported above; findViewById
      // takes both as plain int resource IDs.
      id = com.privovio.chipk.capital.R.id.buy_count_textView;
      TextView buyCountTextView = (TextView) rootView.findViewById(id);
      if (buyCountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.chart_container_frameLayout;
      FrameLayout chartContainerFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (chartContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.divider18;
      View divider18 = rootView.findViewById(id);
      if (divider18 == null) {
        break missingId;
      }

      id = R.id.divider19;
      View divider19 = rootView.findViewById(id);
      if (divider19 == null) {
        break missingId;
      }

      id = R.id.divider20;
      View divider20 = rootView.findViewById(id);
      if (divider20 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.falling_count_textView;
      TextView fallingCountTextView = (TextView) rootView.findViewById(id);
      if (fallingCountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.growing_count_textView;
      TextView growingCountTextView = (TextView) rootView.findViewById(id);
      if (growingCountTextView == null) {
        break missingId;
      }

      id = R.id.guideline81;
      Guideline guideline81 = (Guideline) rootView.findViewById(id);
      if (guideline81 == null) {
        break missingId;
      }

      id = R.id.guideline82;
      Guideline guideline82 = (Guideline) rootView.findViewById(id);
      if (guideline82 == null) {
        break missingId;
      }

      id = R.id.guideline83;
      Guideline guideline83 = (Guideline) rootView.findViewById(id);
      if (guideline83 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.highest_price_textView;
      TextView highestPriceTextView = (TextView) rootView.findViewById(id);
      if (highestPriceTextView == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so this group may sit at any
      // depth. If an ID appears more than once, the first match in the tree is returned.
      id = com.privovio.chipk.capital.R.id.index_statistics_constraintLayout;
      ConstraintLayout indexStatisticsConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (indexStatisticsConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.limit_down_count_textView;
      TextView limitDownCountTextView = (TextView) rootView.findViewById(id);
      if (limitDownCountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.limit_up_count_textView;
      TextView limitUpCountTextView = (TextView) rootView.findViewById(id);
      if (limitUpCountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.lowest_price_textView;
      TextView lowestPriceTextView = (TextView) rootView.findViewById(id);
      if (lowestPriceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.open_price_textView;
      TextView openPriceTextView = (TextView) rootView.findViewById(id);
      if (openPriceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.previous_price_textView;
      TextView previousPriceTextView = (TextView) rootView.findViewById(id);
      if (previousPriceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.previous_total_volume_textView;
      TextView previousTotalVolumeTextView = (TextView) rootView.findViewById(id);
      if (previousTotalVolumeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_statistics_constraintLayout;
      ConstraintLayout priceStatisticsConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (priceStatisticsConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sell_count_textView;
      TextView sellCountTextView = (TextView) rootView.findViewById(id);
      if (sellCountTextView == null) {
        break missingId;
      }

      id = R.id.textView203;
      TextView textView203 = (TextView) rootView.findViewById(id);
      if (textView203 == null) {
        break missingId;
      }

      id = R.id.textView206;
      TextView textView206 = (TextView) rootView.findViewById(id);
      if (textView206 == null) {
        break missingId;
      }

      id = R.id.textView208;
      TextView textView208 = (TextView) rootView.findViewById(id);
      if (textView208 == null) {
        break missingId;
      }

      id = R.id.textView210;
      TextView textView210 = (TextView) rootView.findViewById(id);
      if (textView210 == null) {
        break missingId;
      }

      id = R.id.textView212;
      TextView textView212 = (TextView) rootView.findViewById(id);
      if (textView212 == null) {
        break missingId;
      }

      id = R.id.textView213;
      TextView textView213 = (TextView) rootView.findViewById(id);
      if (textView213 == null) {
        break missingId;
      }

      id = R.id.textView215;
      TextView textView215 = (TextView) rootView.findViewById(id);
      if (textView215 == null) {
        break missingId;
      }

      id = R.id.textView216;
      TextView textView216 = (TextView) rootView.findViewById(id);
      if (textView216 == null) {
        break missingId;
      }

      id = R.id.textView217;
      TextView textView217 = (TextView) rootView.findViewById(id);
      if (textView217 == null) {
        break missingId;
      }

      id = R.id.textView219;
      TextView textView219 = (TextView) rootView.findViewById(id);
      if (textView219 == null) {
        break missingId;
      }

      id = R.id.textView220;
      TextView textView220 = (TextView) rootView.findViewById(id);
      if (textView220 == null) {
        break missingId;
      }

      id = R.id.textView221;
      TextView textView221 = (TextView) rootView.findViewById(id);
      if (textView221 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.total_volume_textView;
      TextView totalVolumeTextView = (TextView) rootView.findViewById(id);
      if (totalVolumeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.volume_statistics_constraintLayout;
      ConstraintLayout volumeStatisticsConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (volumeStatisticsConstraintLayout == null) {
        break missingId;
      }

      // Reached only when all 43 lookups returned non-null. Casting rootView here ties the binding
      // to a ConstraintLayout root.
      return new FragmentProductRealtimeBinding((ConstraintLayout) rootView, barrier17, barrier18,
          barrier19, barrier20, barrier21, barrier23, barrier24, barrier25, barrier3, buyCountTextView,
          chartContainerFrameLayout, divider18, divider19, divider20, fallingCountTextView,
          growingCountTextView, guideline81, guideline82, guideline83, highestPriceTextView,
          indexStatisticsConstraintLayout, limitDownCountTextView, limitUpCountTextView, lowestPriceTextView,
          openPriceTextView, previousPriceTextView, previousTotalVolumeTextView,
          priceStatisticsConstraintLayout, sellCountTextView, textView203, textView206, textView208,
          textView210, textView212, textView213, textView215, textView216, textView217, textView219,
          textView220, textView221, totalVolumeTextView, volumeStatisticsConstraintLayout);
    }
    // getResourceName gives the full package:type/entry form, so a missing barrier17 is reported
    // as the package name followed by ':id/barrier17'.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null so the @NonNull return of bind and both inflate methods
    // holds, and callers see the failure at bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
