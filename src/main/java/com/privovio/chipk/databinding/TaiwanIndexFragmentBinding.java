/*
 * Holds typed references to the views of the taiwan_index_fragment layout so callers need no
 * findViewById calls of their own. A binding is built only through inflate, which inflates the
 * layout and hands its top view to bind, or through bind called directly on an already inflated
 * view. bind looks up every required id in a fixed order inside a labeled block and stops at the
 * first one not found, turning that into a NullPointerException that names the resource. Once
 * constructed, every field is set and never reassigned, and the wrapped root must be a
 * CoordinatorLayout.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements ViewBinding so code that handles bindings generically can reach the top view through
 * getRoot; every other view is exposed as a final public field.
 */
public final class TaiwanIndexFragmentBinding implements ViewBinding {
  /**
   * The view bind was called on, kept private and returned by getRoot; bind casts it to
   * CoordinatorLayout, so it is the top of the inflated tree rather than a child found by id.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field below comes from one successful lookup in bind, and bind throws before
   * construction if any lookup returns null, so a constructed binding never holds a null field.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final View chartTouchpadView;

  @NonNull
  public final ConstraintLayout collapsingContainerConstraintLayout;

  @NonNull
  public final NestedScrollView contentScrollView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView currentTabTitleTextView;

  @NonNull
  public final View decoView;

  @NonNull
  public final ImageView descriptionImageView;

  @NonNull
  public final ConstraintLayout detailMarketContainerConstraintLayout;

  @NonNull
  public final TabLayout detailMarketTabLayout;

  @NonNull
  public final ViewPager2 detailMarketViewPager2;

  @NonNull
  public final AppBarLayout headerAppBarLayout;

  @NonNull
  public final ImageView imageView57;

  @NonNull
  public final ImageView imageView60;

  @NonNull
  public final View listedTaiwanIndexPlaceholderView;

  @NonNull
  public final RecyclerView listedTaiwanIndexRecyclerView;

  @NonNull
  public final ConstraintLayout marketContainerContraintLayout;

  @NonNull
  public final TabLayout marketTabLayout;

  @NonNull
  public final ViewPager2 marketViewPager2;

  @NonNull
  public final TextView monitorTaiwanIndexTextView;

  @NonNull
  public final ImageView moreDetailMarketImageView;

  @NonNull
  public final LinearLayout moreDetailMarketLinearLayout;

  @NonNull
  public final TextView moreDetailMarketTextView;

  @NonNull
  public final TextView moreLeaderboardRankTextView;

  @NonNull
  public final LinearLayout moreMarketLinearLayout;

  @NonNull
  public final TextView moreMarketTextView;

  @NonNull
  public final LinearLayout moreStockLeaderboardLinearLayout;

  @NonNull
  public final RecyclerView pinnedTaiwanIndexRecyclerView;

  @NonNull
  public final ConstraintLayout quoteDistributionContainerContraintLayout;

  @NonNull
  public final FrameLayout quoteDistributionContainerFrameLayout;

  @NonNull
  public final ConstraintLayout stockLeaderboardConstraintLayout;

  @NonNull
  public final TabLayout stockLeaderboardTabLayout;

  @NonNull
  public final ViewPager2 stockLeaderboardViewPager2;

  @NonNull
  public final TabLayout taiwanIndexChartIndicatorTabLayout;

  @NonNull
  public final TabLayout taiwanIndexChartTabLayout;

  @NonNull
  public final ViewPager2 taiwanIndexChartViewPager2;

  @NonNull
  public final TextView textView192;

  @NonNull
  public final TextView textView194;

  @NonNull
  public final TextView textView196;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View view23;

  @NonNull
  public final View view30;

  @NonNull
  public final View view31;

  @NonNull
  public final View view32;

  /**
   * Private, so the static factories are the only way to get a binding; it only stores its
   * arguments. The argument order must match the call in bind exactly, because many parameters
   * share a type and a swapped pair would still compile.
   */
  private TaiwanIndexFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Barrier barrier2, @NonNull View chartTouchpadView,
      @NonNull ConstraintLayout collapsingContainerConstraintLayout,
      @NonNull NestedScrollView contentScrollView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView currentTabTitleTextView, @NonNull View decoView,
      @NonNull ImageView descriptionImageView,
      @NonNull ConstraintLayout detailMarketContainerConstraintLayout,
      @NonNull TabLayout detailMarketTabLayout, @NonNull ViewPager2 detailMarketViewPager2,
      @NonNull AppBarLayout headerAppBarLayout, @NonNull ImageView imageView57,
      @NonNull ImageView imageView60, @NonNull View listedTaiwanIndexPlaceholderView,
      @NonNull RecyclerView listedTaiwanIndexRecyclerView,
      @NonNull ConstraintLayout marketContainerContraintLayout,
      @NonNull TabLayout marketTabLayout, @NonNull ViewPager2 marketViewPager2,
      @NonNull TextView monitorTaiwanIndexTextView, @NonNull ImageView moreDetailMarketImageView,
      @NonNull LinearLayout moreDetailMarketLinearLayout,
      @NonNull TextView moreDetailMarketTextView,
      @NonNull TextView moreLeaderboardRankTextView,
      @NonNull LinearLayout moreMarketLinearLayout, @NonNull TextView moreMarketTextView,
      @NonNull LinearLayout moreStockLeaderboardLinearLayout,
      @NonNull RecyclerView pinnedTaiwanIndexRecyclerView,
      @NonNull ConstraintLayout quoteDistributionContainerContraintLayout,
      @NonNull FrameLayout quoteDistributionContainerFrameLayout,
      @NonNull ConstraintLayout stockLeaderboardConstraintLayout,
      @NonNull TabLayout stockLeaderboardTabLayout, @NonNull ViewPager2 stockLeaderboardViewPager2,
      @NonNull TabLayout taiwanIndexChartIndicatorTabLayout,
      @NonNull TabLayout taiwanIndexChartTabLayout,
      @NonNull ViewPager2 taiwanIndexChartViewPager2, @NonNull TextView textView192,
      @NonNull TextView textView194, @NonNull TextView textView196, @NonNull TextView titleTextView,
      @NonNull View view23, @NonNull View view30, @NonNull View view31, @NonNull View view32) {
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.chartTouchpadView = chartTouchpadView;
    this.collapsingContainerConstraintLayout = collapsingContainerConstraintLayout;
    this.contentScrollView = contentScrollView;
    this.coordinatorLayout = coordinatorLayout;
    this.currentTabTitleTextView = currentTabTitleTextView;
    this.decoView = decoView;
    this.descriptionImageView = descriptionImageView;
    this.detailMarketContainerConstraintLayout = detailMarketContainerConstraintLayout;
    this.detailMarketTabLayout = detailMarketTabLayout;
    this.detailMarketViewPager2 = detailMarketViewPager2;
    this.headerAppBarLayout = headerAppBarLayout;
    this.imageView57 = imageView57;
    this.imageView60 = imageView60;
    this.listedTaiwanIndexPlaceholderView = listedTaiwanIndexPlaceholderView;
    this.listedTaiwanIndexRecyclerView = listedTaiwanIndexRecyclerView;
    this.marketContainerContraintLayout = marketContainerContraintLayout;
    this.marketTabLayout = marketTabLayout;
    this.marketViewPager2 = marketViewPager2;
    this.monitorTaiwanIndexTextView = monitorTaiwanIndexTextView;
    this.moreDetailMarketImageView = moreDetailMarketImageView;
    this.moreDetailMarketLinearLayout = moreDetailMarketLinearLayout;
    this.moreDetailMarketTextView = moreDetailMarketTextView;
    this.moreLeaderboardRankTextView = moreLeaderboardRankTextView;
    this.moreMarketLinearLayout = moreMarketLinearLayout;
    this.moreMarketTextView = moreMarketTextView;
    this.moreStockLeaderboardLinearLayout = moreStockLeaderboardLinearLayout;
    this.pinnedTaiwanIndexRecyclerView = pinnedTaiwanIndexRecyclerView;
    this.quoteDistributionContainerContraintLayout = quoteDistributionContainerContraintLayout;
    this.quoteDistributionContainerFrameLayout = quoteDistributionContainerFrameLayout;
    this.stockLeaderboardConstraintLayout = stockLeaderboardConstraintLayout;
    this.stockLeaderboardTabLayout = stockLeaderboardTabLayout;
    this.stockLeaderboardViewPager2 = stockLeaderboardViewPager2;
    this.taiwanIndexChartIndicatorTabLayout = taiwanIndexChartIndicatorTabLayout;
    this.taiwanIndexChartTabLayout = taiwanIndexChartTabLayout;
    this.taiwanIndexChartViewPager2 = taiwanIndexChartViewPager2;
    this.textView192 = textView192;
    this.textView194 = textView194;
    this.textView196 = textView196;
    this.titleTextView = titleTextView;
    this.view23 = view23;
    this.view30 = view30;
    this.view31 = view31;
    this.view32 = view32;
  }

  /**
   * Returns the view passed to bind; when reached through inflate this is the freshly inflated top
   * view, never the parent it may have been added to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent the inflater creates no layout
   * params for the top view, so the caller must set them or add the view to a container that
   * generates defaults.
   */
  @NonNull
  public static TaiwanIndexFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaiwanIndexFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach: passing parent lets
    // the inflater build layout params suited to the parent's type, and attaching separately keeps
    // the inflated top view, not the parent, as the value handed to bind.
    View root = inflater.inflate(R.layout.taiwan_index_fragment, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, since parent is not
    // checked first.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run only after attaching, so if bind throws, the view has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the required ids, but the view itself must be a
   * CoordinatorLayout. Each id is assigned to id before its lookup, so when a lookup returns null
   * the break leaves that id in the variable and the code after the block names it. Example: if
   * every view up to current_tab_title_textView is found but deco_view is not, the block exits
   * right after the decoView check and the message ends with the resource name of deco_view.
   */
  @NonNull
  public static TaiwanIndexFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives the break and reaches the error
    // path.
    int id;
    // Labeled block used as an early exit: each null check breaks out to the throw below, and only
    // a full pass reaches the return inside it.
    missingId: {
      id = R.id.barrier2;
      // findViewById searches rootView and all of its descendants; if an id is used more than
      // once, whichever match the search reaches first is returned.
      Barrier barrier2 = rootView.findViewById(id);
      if (barrier2 == null) {
        break missingId;
      }

      // Ids come from three R classes: this module's, com.privovio.chipk.capital and
      // com.privovio.capitalorder. Renaming or moving an id in either of the other two also breaks
      // this lookup.
      id = com.privovio.chipk.capital.R.id.chart_touchpad_view;
      View chartTouchpadView = rootView.findViewById(id);
      if (chartTouchpadView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.collapsing_container_constraintLayout;
      // The generic findViewById result is cast to the variable's type on assignment, so a view
      // with this id but of an unrelated class throws ClassCastException instead of taking the
      // missing-view path.
      ConstraintLayout collapsingContainerConstraintLayout = rootView.findViewById(id);
      if (collapsingContainerConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_scrollView;
      NestedScrollView contentScrollView = rootView.findViewById(id);
      if (contentScrollView == null) {
        break missingId;
      }

      // The root itself fills this field instead of a lookup; a root of any other type throws
      // ClassCastException here, before the remaining ids are checked, rather than the
      // missing-view NullPointerException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = com.privovio.chipk.capital.R.id.current_tab_title_textView;
      TextView currentTabTitleTextView = rootView.findViewById(id);
      if (currentTabTitleTextView == null) {
        break missingId;
      }

      // Only the first missing id in this sequence is reported, whichever package it belongs to,
      // so reordering the checks changes which name appears in the exception when several views
      // are absent.
      id = R.id.deco_view;
      View decoView = rootView.findViewById(id);
      if (decoView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.description_imageView;
      ImageView descriptionImageView = rootView.findViewById(id);
      if (descriptionImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.detail_market_container_constraintLayout;
      ConstraintLayout detailMarketContainerConstraintLayout = rootView.findViewById(id);
      if (detailMarketContainerConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.detail_market_tabLayout;
      TabLayout detailMarketTabLayout = rootView.findViewById(id);
      if (detailMarketTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.detail_market_viewPager2;
      ViewPager2 detailMarketViewPager2 = rootView.findViewById(id);
      if (detailMarketViewPager2 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.header_appBarLayout;
      AppBarLayout headerAppBarLayout = rootView.findViewById(id);
      if (headerAppBarLayout == null) {
        break missingId;
      }

      id = R.id.imageView57;
      ImageView imageView57 = rootView.findViewById(id);
      if (imageView57 == null) {
        break missingId;
      }

      id = R.id.imageView60;
      ImageView imageView60 = rootView.findViewById(id);
      if (imageView60 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.listed_taiwan_index_placeholder_view;
      View listedTaiwanIndexPlaceholderView = rootView.findViewById(id);
      if (listedTaiwanIndexPlaceholderView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.listed_taiwan_index_recyclerView;
      RecyclerView listedTaiwanIndexRecyclerView = rootView.findViewById(id);
      if (listedTaiwanIndexRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.market_container_contraintLayout;
      ConstraintLayout marketContainerContraintLayout = rootView.findViewById(id);
      if (marketContainerContraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.market_tabLayout;
      TabLayout marketTabLayout = rootView.findViewById(id);
      if (marketTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.market_viewPager2;
      ViewPager2 marketViewPager2 = rootView.findViewById(id);
      if (marketViewPager2 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.monitor_taiwan_index_textView;
      TextView monitorTaiwanIndexTextView = rootView.findViewById(id);
      if (monitorTaiwanIndexTextView == null) {
        break missingId;
      }

      id = R.id.more_detail_market_imageView;
      ImageView moreDetailMarketImageView = rootView.findViewById(id);
      if (moreDetailMarketImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.more_detail_market_linearLayout;
      LinearLayout moreDetailMarketLinearLayout = rootView.findViewById(id);
      if (moreDetailMarketLinearLayout == null) {
        break missingId;
      }

      id = R.id.more_detail_market_textView;
      TextView moreDetailMarketTextView = rootView.findViewById(id);
      if (moreDetailMarketTextView == null) {
        break missingId;
      }

      id = R.id.more_leaderboard_rank_textView;
      TextView moreLeaderboardRankTextView = rootView.findViewById(id);
      if (moreLeaderboardRankTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.more_market_linearLayout;
      LinearLayout moreMarketLinearLayout = rootView.findViewById(id);
      if (moreMarketLinearLayout == null) {
        break missingId;
      }

      id = R.id.more_market_textView;
      TextView moreMarketTextView = rootView.findViewById(id);
      if (moreMarketTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.more_stock_leaderboard_linearLayout;
      LinearLayout moreStockLeaderboardLinearLayout = rootView.findViewById(id);
      if (moreStockLeaderboardLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.pinned_taiwan_index_recyclerView;
      RecyclerView pinnedTaiwanIndexRecyclerView = rootView.findViewById(id);
      if (pinnedTaiwanIndexRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.quote_distribution_container_contraintLayout;
      ConstraintLayout quoteDistributionContainerContraintLayout = rootView.findViewById(id);
      if (quoteDistributionContainerContraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.quote_distribution_container_frameLayout;
      FrameLayout quoteDistributionContainerFrameLayout = rootView.findViewById(id);
      if (quoteDistributionContainerFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_leaderboard_constraintLayout;
      ConstraintLayout stockLeaderboardConstraintLayout = rootView.findViewById(id);
      if (stockLeaderboardConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_leaderboard_tabLayout;
      TabLayout stockLeaderboardTabLayout = rootView.findViewById(id);
      if (stockLeaderboardTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_leaderboard_viewPager2;
      ViewPager2 stockLeaderboardViewPager2 = rootView.findViewById(id);
      if (stockLeaderboardViewPager2 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.taiwan_index_chart_indicator_tabLayout;
      TabLayout taiwanIndexChartIndicatorTabLayout = rootView.findViewById(id);
      if (taiwanIndexChartIndicatorTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.taiwan_index_chart_tabLayout;
      TabLayout taiwanIndexChartTabLayout = rootView.findViewById(id);
      if (taiwanIndexChartTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.taiwan_index_chart_viewPager2;
      ViewPager2 taiwanIndexChartViewPager2 = rootView.findViewById(id);
      if (taiwanIndexChartViewPager2 == null) {
        break missingId;
      }

      id = R.id.textView192;
      TextView textView192 = rootView.findViewById(id);
      if (textView192 == null) {
        break missingId;
      }

      id = R.id.textView194;
      TextView textView194 = rootView.findViewById(id);
      if (textView194 == null) {
        break missingId;
      }

      id = R.id.textView196;
      TextView textView196 = rootView.findViewById(id);
      if (textView196 == null) {
        break missingId;
      }

      // This id belongs to the com.privovio.capitalorder R class, not to the two packages used
      // above.
      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // These last four are plain View lookups, so any view class carrying the id passes; only its
      // presence is checked.
      id = R.id.view23;
      View view23 = rootView.findViewById(id);
      if (view23 == null) {
        break missingId;
      }

      id = R.id.view30;
      View view30 = rootView.findViewById(id);
      if (view30 == null) {
        break missingId;
      }

      id = R.id.view31;
      View view31 = rootView.findViewById(id);
      if (view31 == null) {
        break missingId;
      }

      id = R.id.view32;
      View view32 = rootView.findViewById(id);
      if (view32 == null) {
        break missingId;
      }

      // Reached only after every lookup above found its view; rootView is cast again for the root
      // field, so that field and coordinatorLayout point to one object.
      return new TaiwanIndexFragmentBinding((CoordinatorLayout) rootView, barrier2, chartTouchpadView,
          collapsingContainerConstraintLayout, contentScrollView, coordinatorLayout,
          currentTabTitleTextView, decoView, descriptionImageView,
          detailMarketContainerConstraintLayout, detailMarketTabLayout,
          detailMarketViewPager2, headerAppBarLayout, imageView57, imageView60,
          listedTaiwanIndexPlaceholderView, listedTaiwanIndexRecyclerView,
          marketContainerContraintLayout, marketTabLayout, marketViewPager2,
          monitorTaiwanIndexTextView, moreDetailMarketImageView, moreDetailMarketLinearLayout,
          moreDetailMarketTextView, moreLeaderboardRankTextView, moreMarketLinearLayout,
          moreMarketTextView, moreStockLeaderboardLinearLayout, pinnedTaiwanIndexRecyclerView,
          quoteDistributionContainerContraintLayout, quoteDistributionContainerFrameLayout,
          stockLeaderboardConstraintLayout, stockLeaderboardTabLayout,
          stockLeaderboardViewPager2, taiwanIndexChartIndicatorTabLayout,
          taiwanIndexChartTabLayout, taiwanIndexChartViewPager2, textView192, textView194,
          textView196, titleTextView, view23, view30, view31, view32);
    }
    // id still holds the id whose lookup failed, because every break comes right after that id's
    // assignment; getResourceName expands it to the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller handling the missing-view case must catch that
    // type; the ClassCastException from a wrong root or view type takes a separate path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
