/*
 * Wraps the views of the order_fragment_inventory_realtime_market_value layout in typed final
 * fields so callers need no lookups of their own. The inflate methods build the view tree and pass
 * its root to bind. bind resolves every view once, in a fixed order, and only then calls the
 * private constructor. Each reference is checked against null before the object exists, so a built
 * instance always holds all of them. If a lookup fails, no binding is returned; bind throws
 * instead, naming the first id it could not find. Ids come partly from the app's R class and
 * partly from com.privovio.chipk.capital.R.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances exist only through bind, since the constructor is private, so every instance has
 * passed the full set of lookups.
 */
public final class OrderFragmentInventoryRealtimeMarketValueBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same CoordinatorLayout object that
   * contentConstraintLayout refers to, because bind passes the root cast into both slots.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout assetsBoardConstraintLayout;

  @NonNull
  public final TextView assetsMarketValueTitleTextView;

  @NonNull
  public final TextView assetsMarketValueValueTextView;

  /**
   * Declared as the PieChart type from the MPAndroidChart library. bind looks the view up under
   * that type, so the layout must hold that class (or a subclass) at this id.
   */
  @NonNull
  public final PieChart assetsPieChart;

  @NonNull
  public final TextView assetsProfitTitleTextView;

  @NonNull
  public final TextView assetsProfitValueTextView;

  @NonNull
  public final TextView assetsRatioTitleTextView;

  @NonNull
  public final TextView assetsRatioValueTextView;

  @NonNull
  public final TextView assetsStockNumberTitleTextView;

  @NonNull
  public final TextView assetsStockNumberValueTextView;

  @NonNull
  public final FloatingActionButton changeAccountFloatingActionButton;

  @NonNull
  public final LinearLayout changeAccountLinearLayout;

  /**
   * Despite its declared type and name, this refers to the root view itself, not a child found by
   * id.
   */
  @NonNull
  public final CoordinatorLayout contentConstraintLayout;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final SwipeRefreshLayout contentSwipeRefreshLayout;

  /**
   * The four Guideline fields are resolved from the app's own R ids, while most content views use
   * the capital package ids.
   */
  @NonNull
  public final Guideline guideline;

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
  public final FloatingActionButton menuFloatingActionButton;

  @NonNull
  public final FrameLayout proportionFrameLayout;

  @NonNull
  public final TextView proportionTextView;

  @NonNull
  public final FrameLayout quantityFrameLayout;

  @NonNull
  public final TextView quantityTextView;

  @NonNull
  public final FrameLayout stockPriceFrameLayout;

  @NonNull
  public final TextView stockPriceTextView;

  /**
   * Stores its arguments without checking them. The non-null guarantee comes entirely from bind,
   * which rejects any null before calling here.
   */
  private OrderFragmentInventoryRealtimeMarketValueBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout assetsBoardConstraintLayout,
      @NonNull TextView assetsMarketValueTitleTextView,
      @NonNull TextView assetsMarketValueValueTextView, @NonNull PieChart assetsPieChart,
      @NonNull TextView assetsProfitTitleTextView, @NonNull TextView assetsProfitValueTextView,
      @NonNull TextView assetsRatioTitleTextView, @NonNull TextView assetsRatioValueTextView,
      @NonNull TextView assetsStockNumberTitleTextView,
      @NonNull TextView assetsStockNumberValueTextView,
      @NonNull FloatingActionButton changeAccountFloatingActionButton,
      @NonNull LinearLayout changeAccountLinearLayout,
      @NonNull CoordinatorLayout contentConstraintLayout,
      @NonNull RecyclerView contentRecyclerView,
      @NonNull SwipeRefreshLayout contentSwipeRefreshLayout, @NonNull Guideline guideline,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ConstraintLayout headerConstraintLayout,
      @NonNull FrameLayout inventoryStockFrameLayout, @NonNull TextView inventoryStockTextView,
      @NonNull FloatingActionButton menuFloatingActionButton,
      @NonNull FrameLayout proportionFrameLayout, @NonNull TextView proportionTextView,
      @NonNull FrameLayout quantityFrameLayout, @NonNull TextView quantityTextView,
      @NonNull FrameLayout stockPriceFrameLayout, @NonNull TextView stockPriceTextView) {
    this.rootView = rootView;
    this.assetsBoardConstraintLayout = assetsBoardConstraintLayout;
    this.assetsMarketValueTitleTextView = assetsMarketValueTitleTextView;
    this.assetsMarketValueValueTextView = assetsMarketValueValueTextView;
    this.assetsPieChart = assetsPieChart;
    this.assetsProfitTitleTextView = assetsProfitTitleTextView;
    this.assetsProfitValueTextView = assetsProfitValueTextView;
    this.assetsRatioTitleTextView = assetsRatioTitleTextView;
    this.assetsRatioValueTextView = assetsRatioValueTextView;
    this.assetsStockNumberTitleTextView = assetsStockNumberTitleTextView;
    this.assetsStockNumberValueTextView = assetsStockNumberValueTextView;
    this.changeAccountFloatingActionButton = changeAccountFloatingActionButton;
    this.changeAccountLinearLayout = changeAccountLinearLayout;
    this.contentConstraintLayout = contentConstraintLayout;
    this.contentRecyclerView = contentRecyclerView;
    this.contentSwipeRefreshLayout = contentSwipeRefreshLayout;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.headerConstraintLayout = headerConstraintLayout;
    this.inventoryStockFrameLayout = inventoryStockFrameLayout;
    this.inventoryStockTextView = inventoryStockTextView;
    this.menuFloatingActionButton = menuFloatingActionButton;
    this.proportionFrameLayout = proportionFrameLayout;
    this.proportionTextView = proportionTextView;
    this.quantityFrameLayout = quantityFrameLayout;
    this.quantityTextView = quantityTextView;
    this.stockPriceFrameLayout = stockPriceFrameLayout;
    this.stockPriceTextView = stockPriceTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Meets the ViewBinding contract by returning the outermost inflated view, typed as
    // CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static OrderFragmentInventoryRealtimeMarketValueBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params for the root. The
    // caller who attaches the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentInventoryRealtimeMarketValueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params that fit parent's type without adding
    // it yet. Attachment is then done explicitly, so that inflate returns the layout root and not
    // the parent.
    View root = inflater.inflate(R.layout.order_fragment_inventory_realtime_market_value, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFragmentInventoryRealtimeMarketValueBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name below.
    int id;
    // Labeled block: every failed check breaks out of it with id still holding the failing id. The
    // success path returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.assets_board_constraintLayout;
      ConstraintLayout assetsBoardConstraintLayout = rootView.findViewById(id);
      // Lookups stop at the first null. If several views are missing, only the earliest in this
      // order is reported; for example, if both guideline and stock_price_textView are absent, the
      // message names guideline.
      if (assetsBoardConstraintLayout == null) {
        break missingId;
      }

      id = R.id.assets_market_value_title_textView;
      TextView assetsMarketValueTitleTextView = rootView.findViewById(id);
      if (assetsMarketValueTitleTextView == null) {
        break missingId;
      }

      // This id comes from the com.privovio.chipk.capital R class, not the app's own R. The lookup
      // is by int value, so it finds the view only if that value matches the id used in the
      // inflated layout.
      id = com.privovio.chipk.capital.R.id.assets_market_value_value_textView;
      TextView assetsMarketValueValueTextView = rootView.findViewById(id);
      if (assetsMarketValueValueTextView == null) {
        break missingId;
      }

      // findViewById is generic, so a view that exists at this id but is not a PieChart fails here
      // with a ClassCastException rather than the missing-view message.
      id = com.privovio.chipk.capital.R.id.assets_pieChart;
      PieChart assetsPieChart = rootView.findViewById(id);
      if (assetsPieChart == null) {
        break missingId;
      }

      // Back to the app's own R class. Title views and guidelines use it, while value views and
      // most content views use the capital package.
      id = R.id.assets_profit_title_textView;
      TextView assetsProfitTitleTextView = rootView.findViewById(id);
      if (assetsProfitTitleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.assets_profit_value_textView;
      TextView assetsProfitValueTextView = rootView.findViewById(id);
      if (assetsProfitValueTextView == null) {
        break missingId;
      }

      id = R.id.assets_ratio_title_textView;
      TextView assetsRatioTitleTextView = rootView.findViewById(id);
      if (assetsRatioTitleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.assets_ratio_value_textView;
      TextView assetsRatioValueTextView = rootView.findViewById(id);
      if (assetsRatioValueTextView == null) {
        break missingId;
      }

      id = R.id.assets_stock_number_title_textView;
      TextView assetsStockNumberTitleTextView = rootView.findViewById(id);
      if (assetsStockNumberTitleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.assets_stock_number_value_textView;
      TextView assetsStockNumberValueTextView = rootView.findViewById(id);
      if (assetsStockNumberValueTextView == null) {
        break missingId;
      }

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

      // Taken from the root by cast rather than by id lookup, so id is not updated here. A root
      // that is not a CoordinatorLayout throws ClassCastException before any id check reports.
      CoordinatorLayout contentConstraintLayout = (CoordinatorLayout) rootView;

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

      // findViewById searches the whole subtree and returns the first match. If the same id
      // appeared twice in the layout, only one of the views would be bound here.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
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

      id = com.privovio.chipk.capital.R.id.menu_floatingActionButton;
      FloatingActionButton menuFloatingActionButton = rootView.findViewById(id);
      if (menuFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.proportion_frameLayout;
      FrameLayout proportionFrameLayout = rootView.findViewById(id);
      if (proportionFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.proportion_textView;
      TextView proportionTextView = rootView.findViewById(id);
      if (proportionTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.quantity_frameLayout;
      FrameLayout quantityFrameLayout = rootView.findViewById(id);
      if (quantityFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.quantity_textView;
      TextView quantityTextView = rootView.findViewById(id);
      if (quantityTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_price_frameLayout;
      FrameLayout stockPriceFrameLayout = rootView.findViewById(id);
      if (stockPriceFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_price_textView;
      TextView stockPriceTextView = rootView.findViewById(id);
      if (stockPriceTextView == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView slot, so rootView and
      // contentConstraintLayout end up as the same object.
      return new OrderFragmentInventoryRealtimeMarketValueBinding((CoordinatorLayout) rootView,
          assetsBoardConstraintLayout, assetsMarketValueTitleTextView, assetsMarketValueValueTextView,
          assetsPieChart, assetsProfitTitleTextView, assetsProfitValueTextView,
          assetsRatioTitleTextView, assetsRatioValueTextView, assetsStockNumberTitleTextView,
          assetsStockNumberValueTextView, changeAccountFloatingActionButton,
          changeAccountLinearLayout, contentConstraintLayout, contentRecyclerView,
          contentSwipeRefreshLayout, guideline, guideline1, guideline2, guideline3,
          headerConstraintLayout, inventoryStockFrameLayout, inventoryStockTextView,
          menuFloatingActionButton, proportionFrameLayout, proportionTextView, quantityFrameLayout,
          quantityTextView, stockPriceFrameLayout, stockPriceTextView);
    }
    // id is the last value assigned before the break. For example, a missing content_recyclerView
    // reports that id, because the cast at the line before it left id unchanged. getResourceName
    // turns the id into its package:type/entry form, such as a name ending in
    // id/content_recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, not as a null
    // binding. Callers therefore never receive a partially filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
