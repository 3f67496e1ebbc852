/*
 * Wraps the inflated order_fragment_inventory_realtime_profit layout, whose root is a
 * CoordinatorLayout, in an object that holds direct references to its views so callers need not
 * look them up again. Either inflate overload turns the layout resource into a view tree and hands
 * its root to bind. bind looks up every required child by id in a fixed order, then either builds
 * the binding through the private constructor or throws, naming the first id it could not find.
 * The finished object holds only final references, so it stays tied to the tree it was bound to.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Implements ViewBinding so that generic code can reach the root through getRoot. Every view field
 * is public and final and is filled only by bind through the private constructor, so each non-null
 * annotation holds once construction returns.
 */
public final class OrderFragmentInventoryRealtimeProfitBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the return type to CoordinatorLayout;
   * it is the same object bind received.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout assetsBoardConstraintLayout;

  @NonNull
  public final TextView assetsMarketValueTitleTextView;

  @NonNull
  public final TextView assetsMarketValueValueTextView;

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
   * Despite its name this is a CoordinatorLayout, and bind sets it to the root view itself, so
   * this field and getRoot refer to the same object.
   */
  @NonNull
  public final CoordinatorLayout contentConstraintLayout;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final SwipeRefreshLayout contentSwipeRefreshLayout;

  /**
   * The guidelines are looked up and checked like any other view, so removing one from the layout
   * makes bind throw even if no code reads the field.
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
  public final ImageView profitExplainImageView;

  @NonNull
  public final FrameLayout ratioAndProfitFrameLayout;

  @NonNull
  public final TextView ratioAndProfitTextView;

  @NonNull
  public final FrameLayout stockPriceFrameLayout;

  @NonNull
  public final TextView stockPriceTextView;

  @NonNull
  public final FrameLayout upAndDownPercentageFrameLayout;

  @NonNull
  public final TextView upAndDownPercentageTextView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null; the constructor just stores each reference.
   */
  private OrderFragmentInventoryRealtimeProfitBinding(@NonNull CoordinatorLayout rootView,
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
      @NonNull ImageView profitExplainImageView,
      @NonNull FrameLayout ratioAndProfitFrameLayout, @NonNull TextView ratioAndProfitTextView,
      @NonNull FrameLayout stockPriceFrameLayout, @NonNull TextView stockPriceTextView,
      @NonNull FrameLayout upAndDownPercentageFrameLayout,
      @NonNull TextView upAndDownPercentageTextView) {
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
    this.profitExplainImageView = profitExplainImageView;
    this.ratioAndProfitFrameLayout = ratioAndProfitFrameLayout;
    this.ratioAndProfitTextView = ratioAndProfitTextView;
    this.stockPriceFrameLayout = stockPriceFrameLayout;
    this.stockPriceTextView = stockPriceTextView;
    this.upAndDownPercentageFrameLayout = upAndDownPercentageFrameLayout;
    this.upAndDownPercentageTextView = upAndDownPercentageTextView;
  }

  /**
   * Returns the same root on every call, since nothing in this class replaces it.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without a parent means the root gets no layout params from a container, and the
   * caller must add getRoot to a view group itself.
   */
  @NonNull
  public static OrderFragmentInventoryRealtimeProfitBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; a parent passed with attachToParent false is used only for
   * layout params, and attaching is left to the caller.
   */
  @NonNull
  public static OrderFragmentInventoryRealtimeProfitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so it returns
    // the layout's own root rather than the parent; bind needs that root to find the ids and cast
    // to CoordinatorLayout.
    View root = inflater.inflate(R.layout.order_fragment_inventory_realtime_profit, parent, false);
    // Attaching is done by hand after inflation; a null parent with attachToParent true fails here
    // with a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the id checks, so a layout missing any required view fails at inflation time
    // rather than at first use of a field.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere. rootView must be a CoordinatorLayout, or the
   * unchecked cast partway through the lookups throws ClassCastException.
   */
  @NonNull
  public static OrderFragmentInventoryRealtimeProfitBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step assigns it before calling findViewById, so
    // when a lookup fails and control breaks out, id still names the missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below with a break,
    // skipping the remaining lookups and the constructor; the block ends in a return, so control
    // never falls out of its bottom.
    missingId: {
      // Lookups run in this order and stop at the first null, so only the first missing id is
      // reported even when several are absent.
      id = R.id.assets_board_constraintLayout;
      ConstraintLayout assetsBoardConstraintLayout = rootView.findViewById(id);
      // findViewById searches rootView and its descendants and returns null when no view in the
      // tree has the id. A view of the wrong class instead fails the cast on assignment with
      // ClassCastException.
      if (assetsBoardConstraintLayout == null) {
        break missingId;
      }

      id = R.id.assets_market_value_title_textView;
      TextView assetsMarketValueTitleTextView = rootView.findViewById(id);
      if (assetsMarketValueTitleTextView == null) {
        break missingId;
      }

      // Ids come from two R classes, this package's and com.privovio.chipk.capital; each lookup must
      // use the class whose layout actually defines that id or findViewById returns null.
      id = com.privovio.chipk.capital.R.id.assets_market_value_value_textView;
      TextView assetsMarketValueValueTextView = rootView.findViewById(id);
      if (assetsMarketValueValueTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.assets_pieChart;
      // Worked case: if the layout has no view with this id, findViewById returns null and the
      // break leaves id equal to the pie chart id. The code after the block then throws with a
      // message ending in that id's resource name, and the later lookups never run.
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

      // No lookup happens here because the field is the root itself, cast without a check. It can
      // never be reported missing, but a root of another type throws ClassCastException at this
      // point.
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

      id = com.privovio.chipk.capital.R.id.profit_explain_imageView;
      ImageView profitExplainImageView = rootView.findViewById(id);
      if (profitExplainImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ratio_and_profit_frameLayout;
      FrameLayout ratioAndProfitFrameLayout = rootView.findViewById(id);
      if (ratioAndProfitFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ratio_and_profit_textView;
      TextView ratioAndProfitTextView = rootView.findViewById(id);
      if (ratioAndProfitTextView == null) {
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

      // Reached only when every lookup succeeded. The root is cast again for the rootView
      // parameter, and the argument order must match the constructor's, since many neighbouring
      // parameters share a type and a swap would still compile.
      return new OrderFragmentInventoryRealtimeProfitBinding((CoordinatorLayout) rootView,
          assetsBoardConstraintLayout, assetsMarketValueTitleTextView,
          assetsMarketValueValueTextView, assetsPieChart, assetsProfitTitleTextView,
          assetsProfitValueTextView, assetsRatioTitleTextView, assetsRatioValueTextView,
          assetsStockNumberTitleTextView, assetsStockNumberValueTextView,
          changeAccountFloatingActionButton, changeAccountLinearLayout, contentConstraintLayout,
          contentRecyclerView, contentSwipeRefreshLayout, guideline, guideline1, guideline2,
          guideline3, headerConstraintLayout, inventoryStockFrameLayout, inventoryStockTextView,
          menuFloatingActionButton, profitExplainImageView, ratioAndProfitFrameLayout,
          ratioAndProfitTextView, stockPriceFrameLayout, stockPriceTextView,
          upAndDownPercentageFrameLayout, upAndDownPercentageTextView);
    }
    // Turns the numeric id into its package:type/entry name so the message can be read. If the id
    // is not a known resource, getResourceName throws Resources.NotFoundException instead.
    String missingResourceName = rootView.getResources().getResourceName(id);
    // Throwing rather than returning a partial binding means callers never see a null field; the
    // message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
