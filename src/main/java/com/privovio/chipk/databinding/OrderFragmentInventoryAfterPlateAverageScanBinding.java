/*
 * Binds the order_fragment_inventory_after_plate_average_scan layout to twenty view fields under a
 * ConstraintLayout root. These include a header ConstraintLayout, four Guidelines, FrameLayout and
 * TextView pairs for inventoryStock and ma1 through ma4, a RecyclerView, a SwipeRefreshLayout and
 * two FloatingActionButtons. inflate turns the layout into a view tree and passes its root to
 * bind. bind looks up every field by id, stops at the first one absent and throws a
 * NullPointerException with that id's resource name; otherwise it builds the binding through the
 * private constructor. The views are only held here, not configured.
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
 * Every public field is final and set once, so a different view means inflating or binding again
 * rather than reassigning a field.
 */
public final class OrderFragmentInventoryAfterPlateAverageScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton changeAccountFloatingActionButton;

  @NonNull
  public final LinearLayout changeAccountLinearLayout;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final SwipeRefreshLayout contentSwipeRefreshLayout;

  /**
   * The four Guidelines are bound like any other view, so each must keep its id in the layout.
   * Removing one from the XML makes bind throw even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ConstraintLayout headerConstraintLayout;

  @NonNull
  public final FrameLayout inventoryStockFrameLayout;

  @NonNull
  public final TextView inventoryStockTextView;

  /**
   * ma1 through ma4 each come as a FrameLayout plus a TextView with matching ids, looked up
   * separately; bind does not check that a TextView lies inside its FrameLayout.
   */
  @NonNull
  public final FrameLayout ma1FrameLayout;

  @NonNull
  public final TextView ma1TextView;

  @NonNull
  public final FrameLayout ma2FrameLayout;

  @NonNull
  public final TextView ma2TextView;

  @NonNull
  public final FrameLayout ma3FrameLayout;

  @NonNull
  public final TextView ma3TextView;

  @NonNull
  public final FrameLayout ma4FrameLayout;

  @NonNull
  public final TextView ma4TextView;

  @NonNull
  public final FloatingActionButton menuFloatingActionButton;

  /**
   * Private and reached only from bind once all twenty lookups succeed, which keeps every field
   * non-null.
   */
  private OrderFragmentInventoryAfterPlateAverageScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton changeAccountFloatingActionButton,
      @NonNull LinearLayout changeAccountLinearLayout,
      @NonNull RecyclerView contentRecyclerView,
      @NonNull SwipeRefreshLayout contentSwipeRefreshLayout, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull ConstraintLayout headerConstraintLayout,
      @NonNull FrameLayout inventoryStockFrameLayout, @NonNull TextView inventoryStockTextView,
      @NonNull FrameLayout ma1FrameLayout, @NonNull TextView ma1TextView,
      @NonNull FrameLayout ma2FrameLayout, @NonNull TextView ma2TextView,
      @NonNull FrameLayout ma3FrameLayout, @NonNull TextView ma3TextView,
      @NonNull FrameLayout ma4FrameLayout, @NonNull TextView ma4TextView,
      @NonNull FloatingActionButton menuFloatingActionButton) {
    this.rootView = rootView;
    this.changeAccountFloatingActionButton = changeAccountFloatingActionButton;
    this.changeAccountLinearLayout = changeAccountLinearLayout;
    this.contentRecyclerView = contentRecyclerView;
    this.contentSwipeRefreshLayout = contentSwipeRefreshLayout;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.headerConstraintLayout = headerConstraintLayout;
    this.inventoryStockFrameLayout = inventoryStockFrameLayout;
    this.inventoryStockTextView = inventoryStockTextView;
    this.ma1FrameLayout = ma1FrameLayout;
    this.ma1TextView = ma1TextView;
    this.ma2FrameLayout = ma2FrameLayout;
    this.ma2TextView = ma2TextView;
    this.ma3FrameLayout = ma3FrameLayout;
    this.ma3TextView = ma3TextView;
    this.ma4FrameLayout = ma4FrameLayout;
    this.ma4TextView = ma4TextView;
    this.menuFloatingActionButton = menuFloatingActionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFragmentInventoryAfterPlateAverageScanBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams; pass the
    // container through the three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentInventoryAfterPlateAverageScanBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the inflated root rather than the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.order_fragment_inventory_after_plate_average_scan, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in the parent when bind runs, so a failed lookup leaves it attached.
    return bind(root);
  }

  @NonNull
  public static OrderFragmentInventoryAfterPlateAverageScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break skips the return and lands on the error code, so id there is always the id of the
    // lookup that failed.
    missingId: {
      // With change_account_linearLayout and menu_floatingActionButton both absent, the second
      // lookup breaks first, so the message names change_account_linearLayout and
      // menu_floatingActionButton is never checked.
      id = R.id.change_account_floatingActionButton;
      FloatingActionButton changeAccountFloatingActionButton = rootView.findViewById(id);
      if (changeAccountFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.change_account_linearLayout;
      LinearLayout changeAccountLinearLayout = rootView.findViewById(id);
      if (changeAccountLinearLayout == null) {
        break missingId;
      }

      id = R.id.content_recyclerView;
      RecyclerView contentRecyclerView = rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.content_swipeRefreshLayout;
      SwipeRefreshLayout contentSwipeRefreshLayout = rootView.findViewById(id);
      if (contentSwipeRefreshLayout == null) {
        break missingId;
      }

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

      id = R.id.guideline4;
      Guideline guideline4 = rootView.findViewById(id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.header_constraintLayout;
      ConstraintLayout headerConstraintLayout = rootView.findViewById(id);
      if (headerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.inventory_stock_frameLayout;
      FrameLayout inventoryStockFrameLayout = rootView.findViewById(id);
      if (inventoryStockFrameLayout == null) {
        break missingId;
      }

      id = R.id.inventory_stock_textView;
      TextView inventoryStockTextView = rootView.findViewById(id);
      if (inventoryStockTextView == null) {
        break missingId;
      }

      id = R.id.ma1_frameLayout;
      FrameLayout ma1FrameLayout = rootView.findViewById(id);
      if (ma1FrameLayout == null) {
        break missingId;
      }

      id = R.id.ma1_textView;
      TextView ma1TextView = rootView.findViewById(id);
      if (ma1TextView == null) {
        break missingId;
      }

      id = R.id.ma2_frameLayout;
      FrameLayout ma2FrameLayout = rootView.findViewById(id);
      if (ma2FrameLayout == null) {
        break missingId;
      }

      id = R.id.ma2_textView;
      TextView ma2TextView = rootView.findViewById(id);
      if (ma2TextView == null) {
        break missingId;
      }

      id = R.id.ma3_frameLayout;
      FrameLayout ma3FrameLayout = rootView.findViewById(id);
      if (ma3FrameLayout == null) {
        break missingId;
      }

      id = R.id.ma3_textView;
      TextView ma3TextView = rootView.findViewById(id);
      if (ma3TextView == null) {
        break missingId;
      }

      id = R.id.ma4_frameLayout;
      FrameLayout ma4FrameLayout = rootView.findViewById(id);
      if (ma4FrameLayout == null) {
        break missingId;
      }

      id = R.id.ma4_textView;
      TextView ma4TextView = rootView.findViewById(id);
      if (ma4TextView == null) {
        break missingId;
      }

      id = R.id.menu_floatingActionButton;
      FloatingActionButton menuFloatingActionButton = rootView.findViewById(id);
      if (menuFloatingActionButton == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new OrderFragmentInventoryAfterPlateAverageScanBinding((ConstraintLayout) rootView,
          changeAccountFloatingActionButton, changeAccountLinearLayout, contentRecyclerView,
          contentSwipeRefreshLayout, guideline1, guideline2, guideline3, guideline4,
          headerConstraintLayout, inventoryStockFrameLayout, inventoryStockTextView, ma1FrameLayout,
          ma1TextView, ma2FrameLayout, ma2TextView, ma3FrameLayout, ma3TextView, ma4FrameLayout,
          ma4TextView, menuFloatingActionButton);
    }
    // Converts the int id into its resource name so the message shows a readable id such as
    // id/ma3_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
