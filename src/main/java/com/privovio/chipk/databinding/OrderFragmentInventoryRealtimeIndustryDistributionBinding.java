/*
 * Holds typed references to the views of the
 * order_fragment_inventory_realtime_industry_distribution layout, whose root is a
 * CoordinatorLayout holding, among others, a PieChart, title and value TextViews, a RecyclerView,
 * a SwipeRefreshLayout, four Guidelines and two FloatingActionButtons. The inflate methods build
 * the tree and pass its root to bind, which looks up each required view by id in a fixed order.
 * bind either constructs the binding with every field set or stops at the first absent view and
 * throws a NullPointerException naming its id. The fields are final and public, so callers read
 * views directly after a successful bind.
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
 * Every public field is set once through bind and is non-null; the class keeps no other state and
 * does not modify the views it holds.
 */
public final class OrderFragmentInventoryRealtimeIndustryDistributionBinding implements ViewBinding {
  /**
   * The inflated layout root; bind also stores this same object in contentConstraintLayout.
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
   * The chart type comes from the MPAndroidChart library; bind only finds the view and sets no
   * data on it.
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

  /**
   * Paired with changeAccountLinearLayout; both are required, and bind checks the button before
   * the layout.
   */
  @NonNull
  public final FloatingActionButton changeAccountFloatingActionButton;

  @NonNull
  public final LinearLayout changeAccountLinearLayout;

  /**
   * Not looked up by id: bind assigns the root view itself, so this is always the same object as
   * rootView and getRoot.
   */
  @NonNull
  public final CoordinatorLayout contentConstraintLayout;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final SwipeRefreshLayout contentSwipeRefreshLayout;

  /**
   * Guidelines only position other ConstraintLayout children, yet they are bound like any other
   * view, so a layout lacking any of the four ids fails in bind.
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
  public final FrameLayout indexCompilationFrameLayout;

  @NonNull
  public final TextView indexCompilationTextView;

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

  /**
   * Private, so bind is the only way to get an instance; many parameters share the TextView or
   * FrameLayout type, so swapping two arguments in bind would still compile but bind the wrong
   * views.
   */
  private OrderFragmentInventoryRealtimeIndustryDistributionBinding(
      @NonNull CoordinatorLayout rootView, @NonNull ConstraintLayout assetsBoardConstraintLayout,
      @NonNull TextView assetsMarketValueTitleTextView,
      @NonNull TextView assetsMarketValueValueTextView, @NonNull PieChart assetsPieChart,
      @NonNull TextView assetsProfitTitleTextView, @NonNull TextView assetsProfitValueTextView,
      @NonNull TextView assetsRatioTitleTextView, @NonNull TextView assetsRatioValueTextView,
      @NonNull TextView assetsStockNumberTitleTextView,
      @NonNull TextView assetsStockNumberValueTextView,
      @NonNull FloatingActionButton changeAccountFloatingActionButton,
      @NonNull LinearLayout changeAccountLinearLayout,
      @NonNull CoordinatorLayout contentConstraintLayout,
      @NonNull RecyclerView contentRecyclerView, @NonNull SwipeRefreshLayout contentSwipeRefreshLayout,
      @NonNull Guideline guideline, @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull ConstraintLayout headerConstraintLayout,
      @NonNull FrameLayout indexCompilationFrameLayout,
      @NonNull TextView indexCompilationTextView, @NonNull FrameLayout inventoryStockFrameLayout,
      @NonNull TextView inventoryStockTextView,
      @NonNull FloatingActionButton menuFloatingActionButton,
      @NonNull FrameLayout proportionFrameLayout, @NonNull TextView proportionTextView,
      @NonNull FrameLayout quantityFrameLayout, @NonNull TextView quantityTextView) {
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
    this.indexCompilationFrameLayout = indexCompilationFrameLayout;
    this.indexCompilationTextView = indexCompilationTextView;
    this.inventoryStockFrameLayout = inventoryStockFrameLayout;
    this.inventoryStockTextView = inventoryStockTextView;
    this.menuFloatingActionButton = menuFloatingActionButton;
    this.proportionFrameLayout = proportionFrameLayout;
    this.proportionTextView = proportionTextView;
    this.quantityFrameLayout = quantityFrameLayout;
    this.quantityTextView = quantityTextView;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFragmentInventoryRealtimeIndustryDistributionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters from the XML are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentInventoryRealtimeIndustryDistributionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than the parent, which
    // bind needs; the parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.order_fragment_inventory_realtime_industry_distribution, parent, false);
    // Attaching is done by hand after inflation; a null parent with attachToParent true throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a view is missing the exception is thrown while the root
    // is already inside the parent.
    return bind(root);
  }

  @NonNull
  public static OrderFragmentInventoryRealtimeIndustryDistributionBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // Ids come from two R classes, the app's own and com.privovio.chipk.capital. If a view's id is
      // declared under the other package, the lookup for that view returns null and bind throws.
      id = R.id.assets_board_constraintLayout;
      // Each lookup overwrites id before the search, so a failure reports only the first missing
      // view in this order; for example, if the pie chart and both profit labels were absent, the
      // message would name assets_pieChart.
      ConstraintLayout assetsBoardConstraintLayout = rootView.findViewById(id);
      if (assetsBoardConstraintLayout == null) {
        break missingId;
      }

      id = R.id.assets_market_value_title_textView;
      TextView assetsMarketValueTitleTextView = rootView.findViewById(id);
      if (assetsMarketValueTitleTextView == null) {
        break missingId;
      }

      // This value label takes its id from the capital R class while its title above takes it from
      // the app's R, so the two halves of one title and value pair resolve through different
      // classes.
      id = com.privovio.chipk.capital.R.id.assets_market_value_value_textView;
      TextView assetsMarketValueValueTextView = rootView.findViewById(id);
      if (assetsMarketValueValueTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.assets_pieChart;
      PieChart assetsPieChart = rootView.findViewById(id);
      if (assetsPieChart == null) {
        break missingId;
      }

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

      // No lookup and no null check here, so this step cannot leave the block; if the root is not
      // a CoordinatorLayout the cast throws ClassCastException instead of the missing-view
      // exception.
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

      // All four Guideline ids come from the app's R class and are checked in suffix order,
      // starting with guideline.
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

      // The header views are checked as frame and text pairs, index compilation, inventory stock,
      // proportion, then quantity, each frame before the TextView that follows it.
      id = com.privovio.chipk.capital.R.id.index_compilation_frameLayout;
      FrameLayout indexCompilationFrameLayout = rootView.findViewById(id);
      if (indexCompilationFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.index_compilation_textView;
      TextView indexCompilationTextView = rootView.findViewById(id);
      if (indexCompilationTextView == null) {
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

      // Reached only when every lookup found its view; the root cast repeats the earlier one, and
      // the arguments follow the constructor's parameter order exactly.
      return new OrderFragmentInventoryRealtimeIndustryDistributionBinding((CoordinatorLayout) rootView,
          assetsBoardConstraintLayout, assetsMarketValueTitleTextView, assetsMarketValueValueTextView,
          assetsPieChart, assetsProfitTitleTextView, assetsProfitValueTextView,
          assetsRatioTitleTextView, assetsRatioValueTextView, assetsStockNumberTitleTextView,
          assetsStockNumberValueTextView, changeAccountFloatingActionButton,
          changeAccountLinearLayout, contentConstraintLayout, contentRecyclerView,
          contentSwipeRefreshLayout, guideline, guideline1, guideline2, guideline3,
          headerConstraintLayout, indexCompilationFrameLayout, indexCompilationTextView,
          inventoryStockFrameLayout, inventoryStockTextView, menuFloatingActionButton,
          proportionFrameLayout, proportionTextView, quantityFrameLayout, quantityTextView);
    }
    // Converts the failing numeric id to its full resource name for the message; getResourceName
    // throws Resources.NotFoundException if these resources do not know the id, and that exception
    // would then be thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
