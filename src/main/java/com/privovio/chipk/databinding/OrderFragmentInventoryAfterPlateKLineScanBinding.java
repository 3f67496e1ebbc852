/*
 * Gives typed access to the views of the order_fragment_inventory_after_plate_k_line_scan layout.
 * inflate builds the tree and calls bind, which looks up each required child by ID in a fixed
 * order. If all are found, bind passes them to the private constructor, which stores them in final
 * fields. The first view found missing ends the lookups and is reported in a NullPointerException
 * that carries its resource name.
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
 * The fields can never be null once an instance exists, because bind builds one only after all 17
 * lookups succeed.
 */
public final class OrderFragmentInventoryAfterPlateKLineScanBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives; it is reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton changeAccountFloatingActionButton;

  @NonNull
  public final LinearLayout changeAccountLinearLayout;

  /**
   * Nothing is set on the list or the refresh layout here; adapter, listeners and refresh state
   * are up to the code that uses the binding.
   */
  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final SwipeRefreshLayout contentSwipeRefreshLayout;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ConstraintLayout headerConstraintLayout;

  @NonNull
  public final FrameLayout inventoryStockFrameLayout;

  @NonNull
  public final TextView inventoryStockTextView;

  @NonNull
  public final FrameLayout kBarFrameLayout;

  @NonNull
  public final TextView kBarTextView;

  @NonNull
  public final FloatingActionButton menuFloatingActionButton;

  @NonNull
  public final FrameLayout priceFrameLayout;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final FrameLayout quantityChangeFrameLayout;

  @NonNull
  public final TextView quantityChangeTextView;

  /**
   * Private, so instances come only from bind. The parameter order must match bind's call exactly:
   * several neighbouring parameters share a type, so a swap would compile and bind the wrong
   * views.
   */
  private OrderFragmentInventoryAfterPlateKLineScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton changeAccountFloatingActionButton,
      @NonNull LinearLayout changeAccountLinearLayout, @NonNull RecyclerView contentRecyclerView,
      @NonNull SwipeRefreshLayout contentSwipeRefreshLayout, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ConstraintLayout headerConstraintLayout,
      @NonNull FrameLayout inventoryStockFrameLayout, @NonNull TextView inventoryStockTextView,
      @NonNull FrameLayout kBarFrameLayout, @NonNull TextView kBarTextView,
      @NonNull FloatingActionButton menuFloatingActionButton,
      @NonNull FrameLayout priceFrameLayout, @NonNull TextView priceTextView,
      @NonNull FrameLayout quantityChangeFrameLayout, @NonNull TextView quantityChangeTextView) {
    this.rootView = rootView;
    this.changeAccountFloatingActionButton = changeAccountFloatingActionButton;
    this.changeAccountLinearLayout = changeAccountLinearLayout;
    this.contentRecyclerView = contentRecyclerView;
    this.contentSwipeRefreshLayout = contentSwipeRefreshLayout;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.headerConstraintLayout = headerConstraintLayout;
    this.inventoryStockFrameLayout = inventoryStockFrameLayout;
    this.inventoryStockTextView = inventoryStockTextView;
    this.kBarFrameLayout = kBarFrameLayout;
    this.kBarTextView = kBarTextView;
    this.menuFloatingActionButton = menuFloatingActionButton;
    this.priceFrameLayout = priceFrameLayout;
    this.priceTextView = priceTextView;
    this.quantityChangeFrameLayout = quantityChangeFrameLayout;
    this.quantityChangeTextView = quantityChangeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is returned detached, and LayoutInflater drops the layout attributes
   * on its XML root element.
   */
  @NonNull
  public static OrderFragmentInventoryAfterPlateKLineScanBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the inflater can build layout params for the root. Attaching is
   * done by hand so that root is the inflated view, not the parent LayoutInflater would return if
   * it attached.
   */
  @NonNull
  public static OrderFragmentInventoryAfterPlateKLineScanBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_fragment_inventory_after_plate_k_line_scan, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, the exception is thrown after root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static OrderFragmentInventoryAfterPlateKLineScanBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    // Each break skips the return and lands on the throw below, with id holding the ID that
    // failed.
    missingId: {
      id = com.privovio.chipk.capital.R.id.change_account_floatingActionButton;
      // findViewById checks rootView and then its descendants and returns the first match. The
      // typed assignment casts, so a view of another type under this ID throws ClassCastException
      // rather than breaking out.
      FloatingActionButton changeAccountFloatingActionButton = rootView.findViewById(id);
      if (changeAccountFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.change_account_linearLayout;
      LinearLayout changeAccountLinearLayout = rootView.findViewById(id);
      if (changeAccountLinearLayout == null) {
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

      // The guidelines and the k_bar views use this module's R class, while the others use
      // com.privovio.chipk.capital.R. Each ID has to come from the R class that declares it, or this
      // no longer compiles.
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

      id = com.privovio.chipk.capital.R.id.header_constraintLayout;
      ConstraintLayout headerConstraintLayout = rootView.findViewById(id);
      if (headerConstraintLayout == null) {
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

      id = R.id.k_bar_frameLayout;
      FrameLayout kBarFrameLayout = rootView.findViewById(id);
      if (kBarFrameLayout == null) {
        break missingId;
      }

      id = R.id.k_bar_textView;
      TextView kBarTextView = rootView.findViewById(id);
      if (kBarTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.menu_floatingActionButton;
      FloatingActionButton menuFloatingActionButton = rootView.findViewById(id);
      if (menuFloatingActionButton == null) {
        break missingId;
      }

      // If both price_frameLayout and quantity_change_textView were missing, only
      // price_frameLayout would be reported, since the block is left before the later lookup runs.
      id = com.privovio.chipk.capital.R.id.price_frameLayout;
      FrameLayout priceFrameLayout = rootView.findViewById(id);
      if (priceFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_textView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.quantity_change_frameLayout;
      FrameLayout quantityChangeFrameLayout = rootView.findViewById(id);
      if (quantityChangeFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.quantity_change_textView;
      TextView quantityChangeTextView = rootView.findViewById(id);
      if (quantityChangeTextView == null) {
        break missingId;
      }

      // The cast runs only after every child has been found, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new OrderFragmentInventoryAfterPlateKLineScanBinding((ConstraintLayout) rootView,
          changeAccountFloatingActionButton, changeAccountLinearLayout, contentRecyclerView,
          contentSwipeRefreshLayout, guideline1, guideline2, guideline3, headerConstraintLayout,
          inventoryStockFrameLayout, inventoryStockTextView, kBarFrameLayout, kBarTextView,
          menuFloatingActionButton, priceFrameLayout, priceTextView, quantityChangeFrameLayout,
          quantityChangeTextView);
    }
    // getResourceName turns the int into a name of the form package:id/entry, so a missing
    // k_bar_textView gives a message ending in :id/k_bar_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
