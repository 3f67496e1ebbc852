/*
 * Wraps the view tree of the order_fragment_inventory_realtime_inventory layout in an object whose
 * public final fields point at its header, account, field-display, sort and menu controls, four
 * FrameLayout and TextView pairs, and the swipe-refresh list. Callers either inflate the layout
 * through one of the two inflate overloads or pass an already inflated root to bind. Every path
 * ends in bind, which looks up each view in turn and only then calls the private constructor. An
 * instance exists only when all eighteen views were found, so no field is ever null; otherwise
 * bind throws and names the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class OrderFragmentInventoryRealtimeInventoryBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts whatever view it is given to ConstraintLayout, so a
   * root of another type fails with ClassCastException, and that happens only after every lookup
   * has succeeded.
   */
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

  @NonNull
  public final FloatingActionButton fieldDisplayFloatingActionButton;

  @NonNull
  public final LinearLayout fieldDisplayLinearLayout;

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
  public final FloatingActionButton menuFloatingActionButton;

  @NonNull
  public final FrameLayout realtimeTrendFrameLayout;

  @NonNull
  public final TextView realtimeTrendTextView;

  @NonNull
  public final FloatingActionButton sortMethodFloatingActionButton;

  @NonNull
  public final LinearLayout sortMethodLinearLayout;

  @NonNull
  public final FrameLayout upAndDownPercentageFrameLayout;

  @NonNull
  public final TextView upAndDownPercentageTextView;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null. The constructor itself stores the references without checking them.
   */
  private OrderFragmentInventoryRealtimeInventoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton changeAccountFloatingActionButton,
      @NonNull LinearLayout changeAccountLinearLayout, @NonNull RecyclerView contentRecyclerView,
      @NonNull SwipeRefreshLayout contentSwipeRefreshLayout,
      @NonNull FloatingActionButton fieldDisplayFloatingActionButton,
      @NonNull LinearLayout fieldDisplayLinearLayout,
      @NonNull ConstraintLayout headerConstraintLayout,
      @NonNull FrameLayout inventoryPriceFrameLayout, @NonNull TextView inventoryPriceTextView,
      @NonNull FrameLayout inventoryStockFrameLayout, @NonNull TextView inventoryStockTextView,
      @NonNull FloatingActionButton menuFloatingActionButton,
      @NonNull FrameLayout realtimeTrendFrameLayout, @NonNull TextView realtimeTrendTextView,
      @NonNull FloatingActionButton sortMethodFloatingActionButton,
      @NonNull LinearLayout sortMethodLinearLayout,
      @NonNull FrameLayout upAndDownPercentageFrameLayout,
      @NonNull TextView upAndDownPercentageTextView) {
    this.rootView = rootView;
    this.changeAccountFloatingActionButton = changeAccountFloatingActionButton;
    this.changeAccountLinearLayout = changeAccountLinearLayout;
    this.contentRecyclerView = contentRecyclerView;
    this.contentSwipeRefreshLayout = contentSwipeRefreshLayout;
    this.fieldDisplayFloatingActionButton = fieldDisplayFloatingActionButton;
    this.fieldDisplayLinearLayout = fieldDisplayLinearLayout;
    this.headerConstraintLayout = headerConstraintLayout;
    this.inventoryPriceFrameLayout = inventoryPriceFrameLayout;
    this.inventoryPriceTextView = inventoryPriceTextView;
    this.inventoryStockFrameLayout = inventoryStockFrameLayout;
    this.inventoryStockTextView = inventoryStockTextView;
    this.menuFloatingActionButton = menuFloatingActionButton;
    this.realtimeTrendFrameLayout = realtimeTrendFrameLayout;
    this.realtimeTrendTextView = realtimeTrendTextView;
    this.sortMethodFloatingActionButton = sortMethodFloatingActionButton;
    this.sortMethodLinearLayout = sortMethodLinearLayout;
    this.upAndDownPercentageFrameLayout = upAndDownPercentageFrameLayout;
    this.upAndDownPercentageTextView = upAndDownPercentageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, so adding it to a hierarchy affects the very tree the
    // public fields point into.
    return rootView;
  }

  @NonNull
  public static OrderFragmentInventoryRealtimeInventoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes get no container to build layout
    // params from and the root is attached nowhere. The caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentInventoryRealtimeInventoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root's layout_ attributes become layout
    // params suited to it. Attaching stays false here and is done by addView below, because
    // LayoutInflater.inflate returns the parent instead of the layout's root when it attaches, and
    // bind needs the layout's root.
    View root = inflater.inflate(R.layout.order_fragment_inventory_realtime_inventory, parent, false);
    // parent is marked nullable but must be non-null whenever attachToParent is true, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required ids, whether it was inflated here or elsewhere.
   * findViewById searches rootView and all its descendants, so the views may sit at any depth.
   */
  @NonNull
  public static OrderFragmentInventoryRealtimeInventoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still holding the id just tried, which skips
    // the return and falls through to the throw. For example, if the layout lacks the menu button,
    // the eleven lookups before it succeed, and the error names menu_floatingActionButton. Only
    // the first missing view is ever reported.
    missingId: {
      id = com.privovio.chipk.capital.R.id.change_account_floatingActionButton;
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

      id = com.privovio.chipk.capital.R.id.menu_floatingActionButton;
      FloatingActionButton menuFloatingActionButton = rootView.findViewById(id);
      if (menuFloatingActionButton == null) {
        break missingId;
      }

      // These two ids come from com.privovio.chipk.R and the rest from com.privovio.chipk.capital.R.
      // Each must be the id the inflated layout actually uses, or the lookup returns null.
      id = R.id.realtime_trend_frameLayout;
      FrameLayout realtimeTrendFrameLayout = rootView.findViewById(id);
      if (realtimeTrendFrameLayout == null) {
        break missingId;
      }

      id = R.id.realtime_trend_textView;
      TextView realtimeTrendTextView = rootView.findViewById(id);
      if (realtimeTrendTextView == null) {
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

      id = com.privovio.chipk.capital.R.id.up_and_down_percentage_frameLayout;
      FrameLayout upAndDownPercentageFrameLayout = rootView.findViewById(id);
      if (upAndDownPercentageFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.up_and_down_percentage_textView;
      TextView upAndDownPercentageTextView = rootView.findViewById(id);
      if (upAndDownPercentageTextView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views. The locals are passed in the
      // constructor's parameter order, which matches the field order.
      return new OrderFragmentInventoryRealtimeInventoryBinding((ConstraintLayout) rootView,
          changeAccountFloatingActionButton, changeAccountLinearLayout, contentRecyclerView,
          contentSwipeRefreshLayout, fieldDisplayFloatingActionButton, fieldDisplayLinearLayout,
          headerConstraintLayout, inventoryPriceFrameLayout, inventoryPriceTextView,
          inventoryStockFrameLayout, inventoryStockTextView, menuFloatingActionButton,
          realtimeTrendFrameLayout, realtimeTrendTextView, sortMethodFloatingActionButton,
          sortMethodLinearLayout, upAndDownPercentageFrameLayout, upAndDownPercentageTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, so a mismatch between layout and binding surfaces
    // here rather than at a later field access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
