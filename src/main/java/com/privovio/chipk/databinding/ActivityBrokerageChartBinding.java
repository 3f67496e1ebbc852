/*
 * Binds the views of the activity_brokerage_chart layout to typed, final fields so callers can
 * reach them without their own id lookups. Callers either inflate the layout through one of the
 * two inflate methods, which both end in bind, or pass an already inflated root straight to bind.
 * bind looks up every view in a fixed order and builds the instance through the private
 * constructor only when all of them were found. Otherwise it throws, naming the first missing id.
 * A built binding holds nothing but these references, and getRoot hands back the same root view
 * that bind received.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.kchart.LockableScrollView;
import com.github.mikephil.charting.charts.CombinedChart;

/**
 * Instances exist only through bind, because the constructor is private. Every public field is
 * final and marked non-null, and bind checks each one before construction, so a built binding
 * never holds a null view.
 */
public final class ActivityBrokerageChartBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the very view passed to bind, cast to
   * ConstraintLayout, not a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView brokerageChartTitleTextView;

  @NonNull
  public final TextView brokerageNameTextView;

  /**
   * The three CombinedChart fields are MPAndroidChart charts. bind resolves each from its own id,
   * in the order 1st, 2nd, main.
   */
  @NonNull
  public final CombinedChart combinedchartBrokeragechart1st;

  @NonNull
  public final CombinedChart combinedchartBrokeragechart2nd;

  @NonNull
  public final CombinedChart combinedchartBrokeragechartMain;

  @NonNull
  public final FrameLayout framelayoutLineArea;

  @NonNull
  public final TextView gotoStockDetailTextView;

  @NonNull
  public final Guideline guideline150;

  @NonNull
  public final Guideline guideline151;

  @NonNull
  public final Guideline guideline152;

  /**
   * Typed as the app's LockableScrollView, so the layout must declare that class or a subclass
   * under this id. Any other view class makes the assignment in bind fail with a
   * ClassCastException.
   */
  @NonNull
  public final LockableScrollView horizontalScrollViewBrokeragechart;

  @NonNull
  public final ImageButton imageButtonBrokeragechartBackStockDetail;

  @NonNull
  public final ImageView imageViewBrokerageChartPrice;

  @NonNull
  public final LinearLayout linearLayoutBrokerageLegend;

  @NonNull
  public final LinearLayout linearlayout1stLegend;

  @NonNull
  public final TextView priceBrokerageChartTextView;

  @NonNull
  public final ConstraintLayout stockBrokerageChartConstrainLayout;

  @NonNull
  public final TextView stockIdBrokerageChartTextView;

  @NonNull
  public final TextView stockNameBrokerageChartTextView;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textViewBrokerage1stLineColor;

  @NonNull
  public final TextView textViewBrokerage1stTitle;

  @NonNull
  public final TextView textViewBrokerage1stValue;

  @NonNull
  public final TextView textViewBrokerage2ndLineColor;

  @NonNull
  public final TextView textViewBrokerage2ndTitle;

  @NonNull
  public final TextView textViewBrokerage2ndValue;

  @NonNull
  public final TextView textViewBrokerage3rdLineColor;

  @NonNull
  public final TextView textViewBrokerage3rdTitle;

  @NonNull
  public final TextView textViewBrokerage3rdValue;

  @NonNull
  public final TextView textViewBrokerageCeiling;

  @NonNull
  public final TextView textViewBrokerageChartDate;

  @NonNull
  public final TextView textViewBrokerageChartPriceChange;

  @NonNull
  public final TextView textViewBrokerageClose;

  @NonNull
  public final TextView textViewBrokerageFloor;

  @NonNull
  public final TextView textViewBrokerageOpening;

  @NonNull
  public final TextView textViewBrokerageOverBought;

  @NonNull
  public final TextView textViewBrokerageOverBoughtSold;

  @NonNull
  public final TextView textViewBrokerageOverSold;

  @NonNull
  public final TextView textViewBrokerageQty;

  @NonNull
  public final ConstraintLayout toolbarBrokerageChartConstraintLayout;

  /**
   * Typed only as View, so bind accepts any widget class declared under this id and checks nothing
   * but its presence.
   */
  @NonNull
  public final View view55;

  /**
   * Only bind calls this, after every lookup has returned non-null, so the non-null annotations
   * hold when the binding is built. Many parameters share the TextView type, so swapping two of
   * them would still compile but would wire fields to the wrong views. Keep this order identical
   * to the call in bind.
   */
  private ActivityBrokerageChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView brokerageChartTitleTextView, @NonNull TextView brokerageNameTextView,
      @NonNull CombinedChart combinedchartBrokeragechart1st,
      @NonNull CombinedChart combinedchartBrokeragechart2nd,
      @NonNull CombinedChart combinedchartBrokeragechartMain,
      @NonNull FrameLayout framelayoutLineArea, @NonNull TextView gotoStockDetailTextView,
      @NonNull Guideline guideline150, @NonNull Guideline guideline151,
      @NonNull Guideline guideline152,
      @NonNull LockableScrollView horizontalScrollViewBrokeragechart,
      @NonNull ImageButton imageButtonBrokeragechartBackStockDetail,
      @NonNull ImageView imageViewBrokerageChartPrice,
      @NonNull LinearLayout linearLayoutBrokerageLegend,
      @NonNull LinearLayout linearlayout1stLegend, @NonNull TextView priceBrokerageChartTextView,
      @NonNull ConstraintLayout stockBrokerageChartConstrainLayout,
      @NonNull TextView stockIdBrokerageChartTextView,
      @NonNull TextView stockNameBrokerageChartTextView, @NonNull TextView textView11,
      @NonNull TextView textView13, @NonNull TextView textView22, @NonNull TextView textView26,
      @NonNull TextView textView27, @NonNull TextView textView28, @NonNull TextView textView29,
      @NonNull TextView textView30, @NonNull TextView textView31, @NonNull TextView textView32,
      @NonNull TextView textView7, @NonNull TextView textViewBrokerage1stLineColor,
      @NonNull TextView textViewBrokerage1stTitle, @NonNull TextView textViewBrokerage1stValue,
      @NonNull TextView textViewBrokerage2ndLineColor,
      @NonNull TextView textViewBrokerage2ndTitle, @NonNull TextView textViewBrokerage2ndValue,
      @NonNull TextView textViewBrokerage3rdLineColor,
      @NonNull TextView textViewBrokerage3rdTitle, @NonNull TextView textViewBrokerage3rdValue,
      @NonNull TextView textViewBrokerageCeiling, @NonNull TextView textViewBrokerageChartDate,
      @NonNull TextView textViewBrokerageChartPriceChange,
      @NonNull TextView textViewBrokerageClose, @NonNull TextView textViewBrokerageFloor,
      @NonNull TextView textViewBrokerageOpening, @NonNull TextView textViewBrokerageOverBought,
      @NonNull TextView textViewBrokerageOverBoughtSold,
      @NonNull TextView textViewBrokerageOverSold, @NonNull TextView textViewBrokerageQty,
      @NonNull ConstraintLayout toolbarBrokerageChartConstraintLayout, @NonNull View view55) {
    // Each parameter is copied straight into its final field with no checks of its own, since all
    // validation has already happened in bind.
    this.rootView = rootView;
    this.brokerageChartTitleTextView = brokerageChartTitleTextView;
    this.brokerageNameTextView = brokerageNameTextView;
    this.combinedchartBrokeragechart1st = combinedchartBrokeragechart1st;
    this.combinedchartBrokeragechart2nd = combinedchartBrokeragechart2nd;
    this.combinedchartBrokeragechartMain = combinedchartBrokeragechartMain;
    this.framelayoutLineArea = framelayoutLineArea;
    this.gotoStockDetailTextView = gotoStockDetailTextView;
    this.guideline150 = guideline150;
    this.guideline151 = guideline151;
    this.guideline152 = guideline152;
    this.horizontalScrollViewBrokeragechart = horizontalScrollViewBrokeragechart;
    this.imageButtonBrokeragechartBackStockDetail = imageButtonBrokeragechartBackStockDetail;
    this.imageViewBrokerageChartPrice = imageViewBrokerageChartPrice;
    this.linearLayoutBrokerageLegend = linearLayoutBrokerageLegend;
    this.linearlayout1stLegend = linearlayout1stLegend;
    this.priceBrokerageChartTextView = priceBrokerageChartTextView;
    this.stockBrokerageChartConstrainLayout = stockBrokerageChartConstrainLayout;
    this.stockIdBrokerageChartTextView = stockIdBrokerageChartTextView;
    this.stockNameBrokerageChartTextView = stockNameBrokerageChartTextView;
    this.textView11 = textView11;
    this.textView13 = textView13;
    this.textView22 = textView22;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.textView32 = textView32;
    this.textView7 = textView7;
    this.textViewBrokerage1stLineColor = textViewBrokerage1stLineColor;
    this.textViewBrokerage1stTitle = textViewBrokerage1stTitle;
    this.textViewBrokerage1stValue = textViewBrokerage1stValue;
    this.textViewBrokerage2ndLineColor = textViewBrokerage2ndLineColor;
    this.textViewBrokerage2ndTitle = textViewBrokerage2ndTitle;
    this.textViewBrokerage2ndValue = textViewBrokerage2ndValue;
    this.textViewBrokerage3rdLineColor = textViewBrokerage3rdLineColor;
    this.textViewBrokerage3rdTitle = textViewBrokerage3rdTitle;
    this.textViewBrokerage3rdValue = textViewBrokerage3rdValue;
    this.textViewBrokerageCeiling = textViewBrokerageCeiling;
    this.textViewBrokerageChartDate = textViewBrokerageChartDate;
    this.textViewBrokerageChartPriceChange = textViewBrokerageChartPriceChange;
    this.textViewBrokerageClose = textViewBrokerageClose;
    this.textViewBrokerageFloor = textViewBrokerageFloor;
    this.textViewBrokerageOpening = textViewBrokerageOpening;
    this.textViewBrokerageOverBought = textViewBrokerageOverBought;
    this.textViewBrokerageOverBoughtSold = textViewBrokerageOverBoughtSold;
    this.textViewBrokerageOverSold = textViewBrokerageOverSold;
    this.textViewBrokerageQty = textViewBrokerageQty;
    this.toolbarBrokerageChartConstraintLayout = toolbarBrokerageChartConstraintLayout;
    this.view55 = view55;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, which Java
   * allows for an overriding method. It returns the stored root without any lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's XML layout parameters are not
   * resolved against any parent. The caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static ActivityBrokerageChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With a null parent and true,
   * parent.addView throws a NullPointerException after inflation has already run.
   */
  @NonNull
  public static ActivityBrokerageChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given. The parent only
    // supplies layout params for the root. Attaching separately below makes the inflater return
    // the layout's own root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_brokerage_chart, parent, false);
    // addView with no index places the root after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any view missing from the freshly inflated tree surfaces here as the NullPointerException
    // thrown by bind.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one produced by inflate, because each lookup calls
   * findViewById on rootView, which searches rootView and its descendants. All lookups run before
   * the root is cast. A tree that contains every id but whose root is not a ConstraintLayout
   * therefore fails with a ClassCastException at the constructor call, not with the missing-view
   * exception.
   */
  @NonNull
  public static ActivityBrokerageChartBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // id must be set before each lookup and its null check, so that the throw path reports the
      // lookup that actually failed. For example, if the title and name views exist but the first
      // chart does not, the block breaks with id equal to R.id.combinedchart_brokeragechart_1st,
      // and that name appears in the message.
      id = R.id.brokerage_chart_title_textView;
      // findViewById is generic, so the result is cast to the local's declared type at this
      // assignment. A view of another class under this id throws a ClassCastException here instead
      // of taking the missing-view path.
      TextView brokerageChartTitleTextView = rootView.findViewById(id);
      if (brokerageChartTitleTextView == null) {
        break missingId;
      }

      // This id comes from the com.privovio.chipk.capital R class, not the app's own R. Renaming or
      // removing it in that resource set breaks this lookup even if activity_brokerage_chart
      // itself is unchanged.
      id = com.privovio.chipk.capital.R.id.brokerage_name_textView;
      TextView brokerageNameTextView = rootView.findViewById(id);
      if (brokerageNameTextView == null) {
        break missingId;
      }

      // The lookups follow the field order of the class, so when several views are missing only
      // the earliest in this sequence is reported. After that one is added, the next run may
      // report another.
      id = R.id.combinedchart_brokeragechart_1st;
      CombinedChart combinedchartBrokeragechart1st = rootView.findViewById(id);
      if (combinedchartBrokeragechart1st == null) {
        break missingId;
      }

      id = R.id.combinedchart_brokeragechart_2nd;
      CombinedChart combinedchartBrokeragechart2nd = rootView.findViewById(id);
      if (combinedchartBrokeragechart2nd == null) {
        break missingId;
      }

      id = R.id.combinedchart_brokeragechart_main;
      CombinedChart combinedchartBrokeragechartMain = rootView.findViewById(id);
      if (combinedchartBrokeragechartMain == null) {
        break missingId;
      }

      id = R.id.framelayout_line_area;
      FrameLayout framelayoutLineArea = rootView.findViewById(id);
      if (framelayoutLineArea == null) {
        break missingId;
      }

      id = R.id.goto_stock_detail_textView;
      TextView gotoStockDetailTextView = rootView.findViewById(id);
      if (gotoStockDetailTextView == null) {
        break missingId;
      }

      // Guidelines are ConstraintLayout helpers that position other views, yet they are required
      // here exactly like visible widgets.
      id = R.id.guideline150;
      Guideline guideline150 = rootView.findViewById(id);
      if (guideline150 == null) {
        break missingId;
      }

      id = R.id.guideline151;
      Guideline guideline151 = rootView.findViewById(id);
      if (guideline151 == null) {
        break missingId;
      }

      id = R.id.guideline152;
      Guideline guideline152 = rootView.findViewById(id);
      if (guideline152 == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView_brokeragechart;
      LockableScrollView horizontalScrollViewBrokeragechart = rootView.findViewById(id);
      if (horizontalScrollViewBrokeragechart == null) {
        break missingId;
      }

      id = R.id.imageButton_brokeragechart_backStockDetail;
      ImageButton imageButtonBrokeragechartBackStockDetail = rootView.findViewById(id);
      if (imageButtonBrokeragechartBackStockDetail == null) {
        break missingId;
      }

      id = R.id.imageView_brokerageChart_price;
      ImageView imageViewBrokerageChartPrice = rootView.findViewById(id);
      if (imageViewBrokerageChartPrice == null) {
        break missingId;
      }

      id = R.id.linearLayout_brokerage_legend;
      LinearLayout linearLayoutBrokerageLegend = rootView.findViewById(id);
      if (linearLayoutBrokerageLegend == null) {
        break missingId;
      }

      id = R.id.linearlayout_1st_legend;
      LinearLayout linearlayout1stLegend = rootView.findViewById(id);
      if (linearlayout1stLegend == null) {
        break missingId;
      }

      id = R.id.price_brokerageChart_textView;
      TextView priceBrokerageChartTextView = rootView.findViewById(id);
      if (priceBrokerageChartTextView == null) {
        break missingId;
      }

      // This nested ConstraintLayout is separate from the root. The root itself is never looked up
      // by id, only cast.
      id = R.id.stock_brokerage_chart_constrainLayout;
      ConstraintLayout stockBrokerageChartConstrainLayout = rootView.findViewById(id);
      if (stockBrokerageChartConstrainLayout == null) {
        break missingId;
      }

      id = R.id.stockId_brokerageChart_textView;
      TextView stockIdBrokerageChartTextView = rootView.findViewById(id);
      if (stockIdBrokerageChartTextView == null) {
        break missingId;
      }

      id = R.id.stockName_brokerageChart_textView;
      TextView stockNameBrokerageChartTextView = rootView.findViewById(id);
      if (stockNameBrokerageChartTextView == null) {
        break missingId;
      }

      // The numbered text view ids are required just like the named ones. Removing any of them
      // from the layout makes bind throw, even if no caller reads that field.
      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = rootView.findViewById(id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = rootView.findViewById(id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = rootView.findViewById(id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = rootView.findViewById(id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = rootView.findViewById(id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = rootView.findViewById(id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = rootView.findViewById(id);
      if (textView32 == null) {
        break missingId;
      }

      // textView7 comes after textView32 because the sequence follows the field declarations, not
      // numeric order. A missing textView7 is therefore reported only when textView11 through
      // textView32 are all present.
      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      // The three legend rows each need a line colour, title and value view. They are checked as
      // nine separate lookups in 1st, 2nd, 3rd order, and any one missing fails the whole bind.
      id = R.id.textView_brokerage_1st_line_color;
      TextView textViewBrokerage1stLineColor = rootView.findViewById(id);
      if (textViewBrokerage1stLineColor == null) {
        break missingId;
      }

      id = R.id.textView_brokerage_1st_title;
      TextView textViewBrokerage1stTitle = rootView.findViewById(id);
      if (textViewBrokerage1stTitle == null) {
        break missingId;
      }

      id = R.id.textView_brokerage_1st_value;
      TextView textViewBrokerage1stValue = rootView.findViewById(id);
      if (textViewBrokerage1stValue == null) {
        break missingId;
      }

      id = R.id.textView_brokerage_2nd_line_color;
      TextView textViewBrokerage2ndLineColor = rootView.findViewById(id);
      if (textViewBrokerage2ndLineColor == null) {
        break missingId;
      }

      id = R.id.textView_brokerage_2nd_title;
      TextView textViewBrokerage2ndTitle = rootView.findViewById(id);
      if (textViewBrokerage2ndTitle == null) {
        break missingId;
      }

      id = R.id.textView_brokerage_2nd_value;
      TextView textViewBrokerage2ndValue = rootView.findViewById(id);
      if (textViewBrokerage2ndValue == null) {
        break missingId;
      }

      id = R.id.textView_brokerage_3rd_line_color;
      TextView textViewBrokerage3rdLineColor = rootView.findViewById(id);
      if (textViewBrokerage3rdLineColor == null) {
        break missingId;
      }

      id = R.id.textView_brokerage_3rd_title;
      TextView textViewBrokerage3rdTitle = rootView.findViewById(id);
      if (textViewBrokerage3rdTitle == null) {
        break missingId;
      }

      id = R.id.textView_brokerage_3rd_value;
      TextView textViewBrokerage3rdValue = rootView.findViewById(id);
      if (textViewBrokerage3rdValue == null) {
        break missingId;
      }

      id = R.id.textView_brokerage_ceiling;
      TextView textViewBrokerageCeiling = rootView.findViewById(id);
      if (textViewBrokerageCeiling == null) {
        break missingId;
      }

      id = R.id.textView_brokerageChart_date;
      TextView textViewBrokerageChartDate = rootView.findViewById(id);
      if (textViewBrokerageChartDate == null) {
        break missingId;
      }

      id = R.id.textView_brokerageChart_priceChange;
      TextView textViewBrokerageChartPriceChange = rootView.findViewById(id);
      if (textViewBrokerageChartPriceChange == null) {
        break missingId;
      }

      id = R.id.textView_brokerage_close;
      TextView textViewBrokerageClose = rootView.findViewById(id);
      if (textViewBrokerageClose == null) {
        break missingId;
      }

      id = R.id.textView_brokerage_floor;
      TextView textViewBrokerageFloor = rootView.findViewById(id);
      if (textViewBrokerageFloor == null) {
        break missingId;
      }

      id = R.id.textView_brokerage_opening;
      TextView textViewBrokerageOpening = rootView.findViewById(id);
      if (textViewBrokerageOpening == null) {
        break missingId;
      }

      id = R.id.textView_brokerage_Over_Bought;
      TextView textViewBrokerageOverBought = rootView.findViewById(id);
      if (textViewBrokerageOverBought == null) {
        break missingId;
      }

      id = R.id.textView_brokerage_Over_Bought_Sold;
      TextView textViewBrokerageOverBoughtSold = rootView.findViewById(id);
      if (textViewBrokerageOverBoughtSold == null) {
        break missingId;
      }

      id = R.id.textView_brokerage_Over_Sold;
      TextView textViewBrokerageOverSold = rootView.findViewById(id);
      if (textViewBrokerageOverSold == null) {
        break missingId;
      }

      id = R.id.textView_brokerage_qty;
      TextView textViewBrokerageQty = rootView.findViewById(id);
      if (textViewBrokerageQty == null) {
        break missingId;
      }

      id = R.id.toolbar_brokerage_chart_constraintLayout;
      ConstraintLayout toolbarBrokerageChartConstraintLayout = rootView.findViewById(id);
      if (toolbarBrokerageChartConstraintLayout == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means every required view was found.
      id = R.id.view55;
      View view55 = rootView.findViewById(id);
      if (view55 == null) {
        break missingId;
      }

      // Arguments are passed by position in the constructor's parameter order. When the layout
      // gains or loses a view, update the field list, the constructor and this call together.
      return new ActivityBrokerageChartBinding((ConstraintLayout) rootView,
          brokerageChartTitleTextView, brokerageNameTextView, combinedchartBrokeragechart1st,
          combinedchartBrokeragechart2nd, combinedchartBrokeragechartMain, framelayoutLineArea,
          gotoStockDetailTextView, guideline150, guideline151, guideline152,
          horizontalScrollViewBrokeragechart, imageButtonBrokeragechartBackStockDetail,
          imageViewBrokerageChartPrice, linearLayoutBrokerageLegend, linearlayout1stLegend,
          priceBrokerageChartTextView, stockBrokerageChartConstrainLayout,
          stockIdBrokerageChartTextView, stockNameBrokerageChartTextView, textView11, textView13,
          textView22, textView26, textView27, textView28, textView29, textView30, textView31,
          textView32, textView7, textViewBrokerage1stLineColor, textViewBrokerage1stTitle,
          textViewBrokerage1stValue, textViewBrokerage2ndLineColor, textViewBrokerage2ndTitle,
          textViewBrokerage2ndValue, textViewBrokerage3rdLineColor, textViewBrokerage3rdTitle,
          textViewBrokerage3rdValue, textViewBrokerageCeiling, textViewBrokerageChartDate,
          textViewBrokerageChartPriceChange, textViewBrokerageClose, textViewBrokerageFloor,
          textViewBrokerageOpening, textViewBrokerageOverBought, textViewBrokerageOverBoughtSold,
          textViewBrokerageOverSold, textViewBrokerageQty, toolbarBrokerageChartConstraintLayout,
          view55);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message points at the exact layout id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so neither inflate nor bind ever hands back a
    // partial binding. Callers that can tolerate a missing view must catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
