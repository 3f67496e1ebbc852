/*
 * Holds typed references to the views of the fragment_inventory_asset layout that the inventory
 * asset screen uses, so callers avoid repeated lookups. Both inflate overloads build the view tree
 * from that layout and pass its root to bind. bind finds each required view by ID, checks its type
 * through a cast, and only then calls the private constructor, which stores them all as final
 * fields. IDs come from two resource classes, R and com.privovio.chipk.capital.R. A missing view
 * stops binding with a NullPointerException that names the first absent ID.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.privovio.chipk.screen.mainpage.inventory.asset.InventoryPieChart;

/**
 * Instances never change after construction. Every field is assigned once, and none can be null,
 * because bind refuses to construct the object if any lookup fails.
 */
public final class FragmentInventoryAssetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object held in
   * contentConstraintLayout.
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
   * Typed as the custom InventoryPieChart, so the layout must declare that class at this ID or the
   * cast in bind fails.
   */
  @NonNull
  public final InventoryPieChart assetsPieChart;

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
  public final TextView brokerTextView;

  /**
   * Despite its name, this is not a separate child view. bind assigns it the root
   * CoordinatorLayout itself, so it is the same instance as rootView.
   */
  @NonNull
  public final CoordinatorLayout contentConstraintLayout;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final SwipeRefreshLayout contentSwipeRefreshLayout;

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
  public final Button photoShareButton;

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
  public final ConstraintLayout syncConstraintLayout;

  @NonNull
  public final TextView syncTextView;

  @NonNull
  public final TextView syncTimeTextView;

  @NonNull
  public final FrameLayout upAndDownPercentageFrameLayout;

  @NonNull
  public final TextView upAndDownPercentageTextView;

  /**
   * Private, so bind is the only way to create an instance. Many parameters share a type
   * (TextView, FrameLayout, Guideline). Reordering them here without changing the call in bind
   * would still compile, but it would silently swap which view each field refers to.
   */
  private FragmentInventoryAssetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout assetsBoardConstraintLayout,
      @NonNull TextView assetsMarketValueTitleTextView,
      @NonNull TextView assetsMarketValueValueTextView, @NonNull InventoryPieChart assetsPieChart,
      @NonNull TextView assetsProfitTitleTextView, @NonNull TextView assetsProfitValueTextView,
      @NonNull TextView assetsRatioTitleTextView, @NonNull TextView assetsRatioValueTextView,
      @NonNull TextView assetsStockNumberTitleTextView,
      @NonNull TextView assetsStockNumberValueTextView, @NonNull TextView brokerTextView,
      @NonNull CoordinatorLayout contentConstraintLayout,
      @NonNull RecyclerView contentRecyclerView,
      @NonNull SwipeRefreshLayout contentSwipeRefreshLayout, @NonNull Guideline guideline,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ConstraintLayout headerConstraintLayout,
      @NonNull FrameLayout inventoryStockFrameLayout, @NonNull TextView inventoryStockTextView,
      @NonNull Button photoShareButton, @NonNull ImageView profitExplainImageView,
      @NonNull FrameLayout ratioAndProfitFrameLayout, @NonNull TextView ratioAndProfitTextView,
      @NonNull FrameLayout stockPriceFrameLayout, @NonNull TextView stockPriceTextView,
      @NonNull ConstraintLayout syncConstraintLayout, @NonNull TextView syncTextView,
      @NonNull TextView syncTimeTextView,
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
    this.brokerTextView = brokerTextView;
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
    this.photoShareButton = photoShareButton;
    this.profitExplainImageView = profitExplainImageView;
    this.ratioAndProfitFrameLayout = ratioAndProfitFrameLayout;
    this.ratioAndProfitTextView = ratioAndProfitTextView;
    this.stockPriceFrameLayout = stockPriceFrameLayout;
    this.stockPriceTextView = stockPriceTextView;
    this.syncConstraintLayout = syncConstraintLayout;
    this.syncTextView = syncTextView;
    this.syncTimeTextView = syncTimeTextView;
    this.upAndDownPercentageFrameLayout = upAndDownPercentageFrameLayout;
    this.upAndDownPercentageTextView = upAndDownPercentageTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Satisfies ViewBinding by returning the CoordinatorLayout that was inflated or passed to
    // bind.
    return rootView;
  }

  @NonNull
  public static FragmentInventoryAssetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. The root is therefore inflated without layout
    // params from any container, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off. A non-null parent is used only to build the root's
    // layout params, and attaching is handled separately below. The returned view is then the
    // layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_inventory_asset, parent, false);
    // Requires a non-null parent whenever attachToParent is true. With a null parent, the addView
    // call below throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment. A missing view therefore throws only once the root is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryAssetBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break. That value is then
    // used to name the failing ID.
    int id;
    // Every failed lookup breaks out of this block to the error path after it. The success path
    // returns from inside the block, so code after the block runs only when a required view is
    // missing.
    missingId: {
      // The ID is stored before each lookup. If the lookup returns null, id still holds the ID
      // that could not be found.
      id = R.id.assets_board_constraintLayout;
      // findViewById searches the root and all its descendants. If a view exists with this ID but
      // has a different class, the cast throws a ClassCastException instead of taking the
      // missing-ID path.
      ConstraintLayout assetsBoardConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (assetsBoardConstraintLayout == null) {
        break missingId;
      }

      id = R.id.assets_market_value_title_textView;
      TextView assetsMarketValueTitleTextView = (TextView) rootView.findViewById(id);
      if (assetsMarketValueTitleTextView == null) {
        break missingId;
      }

      // This ID comes from the capital resource class rather than R. It still has to match a view
      // inside this same inflated tree.
      id = com.privovio.chipk.capital.R.id.assets_market_value_value_textView;
      TextView assetsMarketValueValueTextView = (TextView) rootView.findViewById(id);
      if (assetsMarketValueValueTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.assets_pieChart;
      // A view at this ID that is not an InventoryPieChart (or a subclass) fails the cast with a
      // ClassCastException.
      InventoryPieChart assetsPieChart = (InventoryPieChart) rootView.findViewById(id);
      if (assetsPieChart == null) {
        break missingId;
      }

      id = R.id.assets_profit_title_textView;
      TextView assetsProfitTitleTextView = (TextView) rootView.findViewById(id);
      if (assetsProfitTitleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.assets_profit_value_textView;
      TextView assetsProfitValueTextView = (TextView) rootView.findViewById(id);
      if (assetsProfitValueTextView == null) {
        break missingId;
      }

      id = R.id.assets_ratio_title_textView;
      TextView assetsRatioTitleTextView = (TextView) rootView.findViewById(id);
      if (assetsRatioTitleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.assets_ratio_value_textView;
      TextView assetsRatioValueTextView = (TextView) rootView.findViewById(id);
      if (assetsRatioValueTextView == null) {
        break missingId;
      }

      id = R.id.assets_stock_number_title_textView;
      TextView assetsStockNumberTitleTextView = (TextView) rootView.findViewById(id);
      if (assetsStockNumberTitleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.assets_stock_number_value_textView;
      TextView assetsStockNumberValueTextView = (TextView) rootView.findViewById(id);
      if (assetsStockNumberValueTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.broker_textView;
      TextView brokerTextView = (TextView) rootView.findViewById(id);
      if (brokerTextView == null) {
        break missingId;
      }

      // The root is reused rather than looked up, and id is not updated here. If rootView is not a
      // CoordinatorLayout, this cast throws a ClassCastException before any later lookup runs.
      CoordinatorLayout contentConstraintLayout = (CoordinatorLayout) rootView;

      // Lookups continue in field order. When several views are missing, only the first one in
      // this sequence is reported.
      id = com.privovio.chipk.capital.R.id.content_recyclerView;
      RecyclerView contentRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_swipeRefreshLayout;
      SwipeRefreshLayout contentSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (contentSwipeRefreshLayout == null) {
        break missingId;
      }

      // The four guidelines are required like every other view. A layout that drops any of them
      // fails binding even if nothing else uses them.
      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = (Guideline) rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = (Guideline) rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.header_constraintLayout;
      ConstraintLayout headerConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (headerConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.inventory_stock_frameLayout;
      FrameLayout inventoryStockFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (inventoryStockFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.inventory_stock_textView;
      TextView inventoryStockTextView = (TextView) rootView.findViewById(id);
      if (inventoryStockTextView == null) {
        break missingId;
      }

      // The cast accepts Button or any subclass of it declared in the layout.
      id = com.privovio.chipk.capital.R.id.photo_share_button;
      Button photoShareButton = (Button) rootView.findViewById(id);
      if (photoShareButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.profit_explain_imageView;
      ImageView profitExplainImageView = (ImageView) rootView.findViewById(id);
      if (profitExplainImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ratio_and_profit_frameLayout;
      FrameLayout ratioAndProfitFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (ratioAndProfitFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ratio_and_profit_textView;
      TextView ratioAndProfitTextView = (TextView) rootView.findViewById(id);
      if (ratioAndProfitTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_price_frameLayout;
      FrameLayout stockPriceFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (stockPriceFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_price_textView;
      TextView stockPriceTextView = (TextView) rootView.findViewById(id);
      if (stockPriceTextView == null) {
        break missingId;
      }

      // This ID comes from R, while its neighbouring text views use the capital resource class.
      // Both sets must resolve within the same tree.
      id = R.id.sync_constraintLayout;
      ConstraintLayout syncConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (syncConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sync_textView;
      TextView syncTextView = (TextView) rootView.findViewById(id);
      if (syncTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sync_time_textView;
      TextView syncTimeTextView = (TextView) rootView.findViewById(id);
      if (syncTimeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.up_and_down_percentage_frameLayout;
      FrameLayout upAndDownPercentageFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (upAndDownPercentageFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.up_and_down_percentage_textView;
      TextView upAndDownPercentageTextView = (TextView) rootView.findViewById(id);
      if (upAndDownPercentageTextView == null) {
        break missingId;
      }

      // Reached only after every lookup has returned non-null. The root is cast again for the
      // rootView parameter, and this cannot fail because the earlier cast already succeeded. The
      // argument order must match the constructor's parameter order exactly.
      return new FragmentInventoryAssetBinding((CoordinatorLayout) rootView,
          assetsBoardConstraintLayout, assetsMarketValueTitleTextView,
          assetsMarketValueValueTextView, assetsPieChart, assetsProfitTitleTextView,
          assetsProfitValueTextView, assetsRatioTitleTextView, assetsRatioValueTextView,
          assetsStockNumberTitleTextView, assetsStockNumberValueTextView, brokerTextView,
          contentConstraintLayout, contentRecyclerView, contentSwipeRefreshLayout, guideline,
          guideline1, guideline2, guideline3, headerConstraintLayout, inventoryStockFrameLayout,
          inventoryStockTextView, photoShareButton, profitExplainImageView, ratioAndProfitFrameLayout,
          ratioAndProfitTextView, stockPriceFrameLayout, stockPriceTextView, syncConstraintLayout,
          syncTextView, syncTimeTextView, upAndDownPercentageFrameLayout, upAndDownPercentageTextView);
    }
    // Turns the numeric ID into a readable resource name of the form package:type/entry. For
    // example, if broker_textView were absent, id would still hold that ID and the name would end
    // in id/broker_textView. If the ID is unknown to the resources, getResourceName throws a
    // NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException carrying the resource name. Callers that catch
    // only ClassCastException will not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
