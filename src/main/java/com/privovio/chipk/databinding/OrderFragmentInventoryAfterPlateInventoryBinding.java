/*
 * Gives typed access to the views of the order_fragment_inventory_after_plate_inventory layout, so
 * callers don't have to look each one up. Both inflate methods build the view tree and pass its
 * root to bind. bind finds each required child by ID in a fixed order and stops at the first one
 * that is absent. If all are found, it hands them to the private constructor, which stores each in
 * a final field. A missing view shows up at bind time as a NullPointerException naming its
 * resource ID, never as a null field later on.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The only ViewBinding method implemented is getRoot; everything else is reached through the
 * public fields, none of which can be null once an instance exists.
 */
public final class OrderFragmentInventoryAfterPlateInventoryBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives; it stays private and is
   * exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is a direct reference into the one bound tree, so setting text, visibility
   * or listeners on it changes that tree. Binding a different tree needs a new call to bind or
   * inflate.
   */
  @NonNull
  public final FloatingActionButton changeAccountFloatingActionButton;

  @NonNull
  public final LinearLayout changeAccountLinearLayout;

  @NonNull
  public final FrameLayout chipConcentrateRateFrameLayout;

  @NonNull
  public final TextView chipConcentrateRateTextView;

  /**
   * This class sets nothing on the list; any adapter or other setup is up to the code that uses
   * the binding.
   */
  @NonNull
  public final RecyclerView contentRecyclerView;

  /**
   * No refresh listener is attached here, so starting and ending a refresh is left to the caller.
   */
  @NonNull
  public final SwipeRefreshLayout contentSwipeRefreshLayout;

  @NonNull
  public final FloatingActionButton fieldDisplayFloatingActionButton;

  @NonNull
  public final LinearLayout fieldDisplayLinearLayout;

  /**
   * The three guidelines are kept as fields even though they draw nothing, which lets a caller
   * move them at run time through Guideline's own setters.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ConstraintLayout headerConstraintLayout;

  @NonNull
  public final FrameLayout inventoryPriceFrameLayout;

  @NonNull
  public final TextView inventoryPriceTextView;

  @NonNull
  public final FrameLayout inventoryStockFrameLayout;

  @NonNull
  public final TextView inventoryStockTextView;

  @NonNull
  public final FloatingActionButton mainForceFloatingActionButton;

  @NonNull
  public final LinearLayout mainForceLinearLayout;

  @NonNull
  public final FloatingActionButton menuFloatingActionButton;

  @NonNull
  public final FrameLayout onePeriodFrameLayout;

  @NonNull
  public final TextView onePeriodTextView;

  @NonNull
  public final ConstraintLayout periodConstrainLayout;

  @NonNull
  public final FloatingActionButton sortMethodFloatingActionButton;

  @NonNull
  public final LinearLayout sortMethodLinearLayout;

  @NonNull
  public final FrameLayout threePeriodFrameLayout;

  @NonNull
  public final TextView threePeriodTextView;

  @NonNull
  public final FrameLayout twoPeriodFrameLayout;

  @NonNull
  public final TextView twoPeriodTextView;

  @NonNull
  public final FrameLayout upAndDownPercentageFrameLayout;

  @NonNull
  public final TextView upAndDownPercentageTextView;

  /**
   * Private, so the only way to get an instance is through bind, which has already ruled out every
   * null. The parameter order must match the call at the end of bind exactly: many neighbouring
   * parameters share a type, so a swap would still compile and bind the wrong views.
   */
  private OrderFragmentInventoryAfterPlateInventoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton changeAccountFloatingActionButton,
      @NonNull LinearLayout changeAccountLinearLayout,
      @NonNull FrameLayout chipConcentrateRateFrameLayout,
      @NonNull TextView chipConcentrateRateTextView, @NonNull RecyclerView contentRecyclerView,
      @NonNull SwipeRefreshLayout contentSwipeRefreshLayout,
      @NonNull FloatingActionButton fieldDisplayFloatingActionButton,
      @NonNull LinearLayout fieldDisplayLinearLayout, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ConstraintLayout headerConstraintLayout,
      @NonNull FrameLayout inventoryPriceFrameLayout, @NonNull TextView inventoryPriceTextView,
      @NonNull FrameLayout inventoryStockFrameLayout, @NonNull TextView inventoryStockTextView,
      @NonNull FloatingActionButton mainForceFloatingActionButton,
      @NonNull LinearLayout mainForceLinearLayout, @NonNull FloatingActionButton menuFloatingActionButton,
      @NonNull FrameLayout onePeriodFrameLayout, @NonNull TextView onePeriodTextView,
      @NonNull ConstraintLayout periodConstrainLayout,
      @NonNull FloatingActionButton sortMethodFloatingActionButton,
      @NonNull LinearLayout sortMethodLinearLayout, @NonNull FrameLayout threePeriodFrameLayout,
      @NonNull TextView threePeriodTextView, @NonNull FrameLayout twoPeriodFrameLayout,
      @NonNull TextView twoPeriodTextView, @NonNull FrameLayout upAndDownPercentageFrameLayout,
      @NonNull TextView upAndDownPercentageTextView) {
    this.rootView = rootView;
    this.changeAccountFloatingActionButton = changeAccountFloatingActionButton;
    this.changeAccountLinearLayout = changeAccountLinearLayout;
    this.chipConcentrateRateFrameLayout = chipConcentrateRateFrameLayout;
    this.chipConcentrateRateTextView = chipConcentrateRateTextView;
    this.contentRecyclerView = contentRecyclerView;
    this.contentSwipeRefreshLayout = contentSwipeRefreshLayout;
    this.fieldDisplayFloatingActionButton = fieldDisplayFloatingActionButton;
    this.fieldDisplayLinearLayout = fieldDisplayLinearLayout;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.headerConstraintLayout = headerConstraintLayout;
    this.inventoryPriceFrameLayout = inventoryPriceFrameLayout;
    this.inventoryPriceTextView = inventoryPriceTextView;
    this.inventoryStockFrameLayout = inventoryStockFrameLayout;
    this.inventoryStockTextView = inventoryStockTextView;
    this.mainForceFloatingActionButton = mainForceFloatingActionButton;
    this.mainForceLinearLayout = mainForceLinearLayout;
    this.menuFloatingActionButton = menuFloatingActionButton;
    this.onePeriodFrameLayout = onePeriodFrameLayout;
    this.onePeriodTextView = onePeriodTextView;
    this.periodConstrainLayout = periodConstrainLayout;
    this.sortMethodFloatingActionButton = sortMethodFloatingActionButton;
    this.sortMethodLinearLayout = sortMethodLinearLayout;
    this.threePeriodFrameLayout = threePeriodFrameLayout;
    this.threePeriodTextView = threePeriodTextView;
    this.twoPeriodFrameLayout = twoPeriodFrameLayout;
    this.twoPeriodTextView = twoPeriodTextView;
    this.upAndDownPercentageFrameLayout = upAndDownPercentageFrameLayout;
    this.upAndDownPercentageTextView = upAndDownPercentageTextView;
  }

  /**
   * Returns the same view bind received; whether it is already in a parent depends on how inflate
   * was called.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached. LayoutInflater drops the layout
   * attributes on the XML root element because there is no parent to resolve them against.
   */
  @NonNull
  public static OrderFragmentInventoryAfterPlateInventoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is still passed to the inflater so it can build layout params for the root. The
   * inflater itself is always told not to attach, and the view is added by hand instead. That way
   * root is the inflated view and not the parent, which LayoutInflater returns when it attaches.
   */
  @NonNull
  public static OrderFragmentInventoryAfterPlateInventoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_fragment_inventory_after_plate_inventory, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the add, so if a view is missing, the exception is thrown with root
    // already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout, including one that was inflated
   * elsewhere rather than through inflate.
   */
  @NonNull
  public static OrderFragmentInventoryAfterPlateInventoryBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    // Every failed lookup breaks out of this block to the throw below. The return at its end is
    // reached only when all 30 lookups succeed.
    missingId: {
      id = com.privovio.chipk.capital.R.id.change_account_floatingActionButton;
      // findViewById checks rootView itself and then its descendants, and returns the first match;
      // if an ID appears twice, only the first view found is bound. The assignment also casts, so
      // a view of another type under this ID throws ClassCastException instead of breaking out.
      FloatingActionButton changeAccountFloatingActionButton = rootView.findViewById(id);
      if (changeAccountFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.change_account_linearLayout;
      LinearLayout changeAccountLinearLayout = rootView.findViewById(id);
      if (changeAccountLinearLayout == null) {
        break missingId;
      }

      // Only the first missing view is reported. If both chip_concentrate_rate_frameLayout and
      // inventory_price_textView were absent, id would still hold this ID when the block is left,
      // and the second would never be looked up.
      id = com.privovio.chipk.capital.R.id.chip_concentrate_rate_frameLayout;
      FrameLayout chipConcentrateRateFrameLayout = rootView.findViewById(id);
      if (chipConcentrateRateFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.chip_concentrate_rate_textView;
      TextView chipConcentrateRateTextView = rootView.findViewById(id);
      if (chipConcentrateRateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_recyclerView;
      RecyclerView contentRecyclerView = rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_swipeRefreshLayout;
      SwipeRefreshLayout contentSwipeRefreshLayout = rootView.findViewById(id);
      if (contentSwipeRefreshLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.field_display_floatingActionButton;
      FloatingActionButton fieldDisplayFloatingActionButton = rootView.findViewById(id);
      if (fieldDisplayFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.field_display_linearLayout;
      LinearLayout fieldDisplayLinearLayout = rootView.findViewById(id);
      if (fieldDisplayLinearLayout == null) {
        break missingId;
      }

      // The guidelines, main_force_floatingActionButton and period_constrainLayout take their IDs
      // from this module's R class, while the rest use com.privovio.chipk.capital.R. A moved or
      // renamed ID has to be changed against the R class that declares it, or this no longer
      // compiles.
      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      // Because findViewById checks the root first, this would return the root itself if the root
      // carried header_constraintLayout as its ID.
      id = com.privovio.chipk.capital.R.id.header_constraintLayout;
      ConstraintLayout headerConstraintLayout = rootView.findViewById(id);
      if (headerConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.inventory_price_frameLayout;
      FrameLayout inventoryPriceFrameLayout = rootView.findViewById(id);
      if (inventoryPriceFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.inventory_price_textView;
      TextView inventoryPriceTextView = rootView.findViewById(id);
      if (inventoryPriceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.inventory_stock_frameLayout;
      FrameLayout inventoryStockFrameLayout = rootView.findViewById(id);
      if (inventoryStockFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.inventory_stock_textView;
      TextView inventoryStockTextView = rootView.findViewById(id);
      if (inventoryStockTextView == null) {
        break missingId;
      }

      id = R.id.main_force_floatingActionButton;
      FloatingActionButton mainForceFloatingActionButton = rootView.findViewById(id);
      if (mainForceFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_linearLayout;
      LinearLayout mainForceLinearLayout = rootView.findViewById(id);
      if (mainForceLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.menu_floatingActionButton;
      FloatingActionButton menuFloatingActionButton = rootView.findViewById(id);
      if (menuFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_period_frameLayout;
      FrameLayout onePeriodFrameLayout = rootView.findViewById(id);
      if (onePeriodFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_period_textView;
      TextView onePeriodTextView = rootView.findViewById(id);
      if (onePeriodTextView == null) {
        break missingId;
      }

      id = R.id.period_constrainLayout;
      ConstraintLayout periodConstrainLayout = rootView.findViewById(id);
      if (periodConstrainLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sort_method_floatingActionButton;
      FloatingActionButton sortMethodFloatingActionButton = rootView.findViewById(id);
      if (sortMethodFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sort_method_linearLayout;
      LinearLayout sortMethodLinearLayout = rootView.findViewById(id);
      if (sortMethodLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.three_period_frameLayout;
      FrameLayout threePeriodFrameLayout = rootView.findViewById(id);
      if (threePeriodFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.three_period_textView;
      TextView threePeriodTextView = rootView.findViewById(id);
      if (threePeriodTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.two_period_frameLayout;
      FrameLayout twoPeriodFrameLayout = rootView.findViewById(id);
      if (twoPeriodFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.two_period_textView;
      TextView twoPeriodTextView = rootView.findViewById(id);
      if (twoPeriodTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.up_and_down_percentage_frameLayout;
      FrameLayout upAndDownPercentageFrameLayout = rootView.findViewById(id);
      if (upAndDownPercentageFrameLayout == null) {
        break missingId;
      }

      // This is the last check. A view added to this class needs its own lookup and break here,
      // plus a matching argument in the constructor call below and in the constructor.
      id = com.privovio.chipk.capital.R.id.up_and_down_percentage_textView;
      TextView upAndDownPercentageTextView = rootView.findViewById(id);
      if (upAndDownPercentageTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. It runs only after every child has
      // been found, so a wrong root type throws ClassCastException rather than the missing-view
      // error.
      return new OrderFragmentInventoryAfterPlateInventoryBinding((ConstraintLayout) rootView,
          changeAccountFloatingActionButton, changeAccountLinearLayout,
          chipConcentrateRateFrameLayout, chipConcentrateRateTextView, contentRecyclerView,
          contentSwipeRefreshLayout, fieldDisplayFloatingActionButton, fieldDisplayLinearLayout,
          guideline1, guideline2, guideline3, headerConstraintLayout, inventoryPriceFrameLayout,
          inventoryPriceTextView, inventoryStockFrameLayout, inventoryStockTextView,
          mainForceFloatingActionButton, mainForceLinearLayout, menuFloatingActionButton,
          onePeriodFrameLayout, onePeriodTextView, periodConstrainLayout,
          sortMethodFloatingActionButton, sortMethodLinearLayout, threePeriodFrameLayout,
          threePeriodTextView, twoPeriodFrameLayout, twoPeriodTextView,
          upAndDownPercentageFrameLayout, upAndDownPercentageTextView);
    }
    // Reached only through a break. getResourceName turns the int ID into a name of the form
    // package:id/entry, so a missing guideline2 gives a message ending in :id/guideline2 instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout without a required view fails as soon as it is bound, rather
    // than passing a null into one of the @NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
